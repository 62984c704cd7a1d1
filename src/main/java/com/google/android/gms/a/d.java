package com.google.android.gms.a;

import android.content.Context;
import android.view.View;

/**
 * Opens the activity matching the stored status code when the fallback button is clicked.
 */
final class d
  implements View.OnClickListener
{
  private Context a;
  private int b_3;

  d(b helper, Context context, int statusCode)
  {
    this.a = context;
    this.b_3 = statusCode;
  }

  @Override
  public final void onClick(View view)
  {
    // Uses the same code as the one the message and button text were built from.
    this.a.startActivity(com.google.android.gms.common.b.a(this.a, this.b_3, -1));
  }
}
