/*
 * Click handler for the button of the services-unavailable message, built with the context and
 * status code it reports.
 */
package com.google.android.gms.dynamic;

import android.content.Context;
import android.view.View;

import com.google.android.gms.common.GooglePlayServicesUtil;

final class ResolveErrorClickListener
  implements View.OnClickListener
{
  private Context context;
  private int statusCode;

  ResolveErrorClickListener(Context context, int statusCode)
  {
    this.context = context;
    this.statusCode = statusCode;
  }

  @Override
  public final void onClick(View view)
  {
    // Starts the activity of the error intent for the stored status code.
    this.context.startActivity(GooglePlayServicesUtil.getErrorIntent(this.context, this.statusCode, -1));
  }
}
