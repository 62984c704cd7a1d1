/*
 * The constructor takes three strings and a Uri but keeps none of them.
 */
package com.google.android.gms.c;

import android.net.Uri;

public class a_2
{
  public a_2(String first, String second, Uri uri, String last)
  {
  }
}
