#!/bin/sh
# Rebuilds the bundled content zips in src/main/assets from stubs/content/bundled/<section>/.
cd "$(dirname "$0")/bundled" || exit 1
for s in photogallery coupon news product contact aboutus; do
	rm -f "../../../src/main/assets/$s.zip"
	(cd "$s" && zip -qrX "../../../../src/main/assets/$s.zip" .)
done
