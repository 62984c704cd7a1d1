// Stand-in for the Twitter and LinkedIn sign-in and posting services (not available here): a sign-in
// that succeeds, and posts that are checked like the networks do and recorded in memory.
package social;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class SocialClient {

	/**
	 * Every accepted post: network, message, image file (null when none).
	 */
	public static final List<String[]> POSTS = new ArrayList<String[]>();

	private final Set<String> signedIn = new HashSet<String>();

	public final void signIn(String network) {
		signedIn.add(network);
	}

	/**
	 * Refuses a post when not signed in, or an empty text, or one over the network's limit
	 * (Twitter 140 characters, LinkedIn 700).
	 */
	public final void post(String network, String message, String image) throws IOException {
		if (!signedIn.contains(network))
			throw new IOException("Not signed in to " + network);
		int limit = "TWITTER".equals(network) ? 140 : 700;
		if (message.trim().isEmpty() || message.length() > limit)
			throw new IOException("Status refused by " + network);
		synchronized (POSTS) {
			POSTS.add(new String[] { network, message, image });
		}
	}
}
