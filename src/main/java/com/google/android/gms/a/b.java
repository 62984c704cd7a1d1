package com.google.android.gms.a;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.LinkedList;

/**
 * Runs lifecycle operations at once when the delegate exists, otherwise queues them and the saved
 * state until it does.
 */
public abstract class b<T extends a_2>
{
  private final k<T> d;
  T a;
  Bundle b_3;
  LinkedList<f> c;

  public b()
  {
    this.d = new k(this);
  }

  private void a(Bundle bundle, f operation)
  {
    if (this.a != null)
    {
      T delegate = this.a;
      operation.b();
    }
    else
    {
      if (this.c == null)
        this.c = new LinkedList();
      this.c.add(operation);
      if (bundle != null)
      {
        // Cloned so later changes to the caller's bundle do not touch the pending state.
        if (this.b_3 == null)
          this.b_3 = ((Bundle)bundle.clone());
        else
          this.b_3.putAll(bundle);
      }
      // Requests delegate creation through the holder each time an operation is queued without a
      // delegate.
      a(this.d);
    }
  }

  private void a(int state)
  {
    // Drops queued operations whose state is at or past the given one, so a stop or pause cancels
    // starts not yet run.
    while ((!this.c.isEmpty()) && (this.c.getLast().a() >= state))
      this.c.removeLast();
  }

  protected abstract void a(k<T> holder);

  public final void a(Bundle bundle)
  {
    a(bundle, new c(this, bundle));
  }

  /**
   * Builds a fallback message, and a button when an action exists, for use while the services are
   * unavailable.
   */
  public final void a(FrameLayout frameLayout)
  {
    Context context = frameLayout.getContext();
    int statusCode = com.google.android.gms.common.b.a(context);
    String message = com.google.android.gms.common.b.b(context, statusCode, -1);
    String action = com.google.android.gms.common.b.a(context, statusCode);
    LinearLayout linearLayout = new LinearLayout(frameLayout.getContext());
    linearLayout.setOrientation(1);
    linearLayout.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
    frameLayout.addView(linearLayout);
    TextView textView = new TextView(frameLayout.getContext());
    textView.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
    textView.setText(message);
    linearLayout.addView(textView);
    if (action != null)
    {
      Button button = new Button(context);
      button.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
      button.setText(action);
      linearLayout.addView(button);
      button.setOnClickListener(new d(this, context, statusCode));
    }
  }

  public final void b()
  {
    a(null, new e(this));
  }

  public final void b(Bundle outState)
  {
    // Without a delegate, the bundle saved earlier is returned so no state is lost.
    if (this.a != null)
      this.a.b(outState);
    else if (this.b_3 != null)
      outState.putAll(this.b_3);
  }

  public final void c()
  {
    if (this.a != null)
    {
      this.a.b();
      return;
    }
    a(3);
  }

  public final void d()
  {
    if (this.a != null)
    {
      this.a.c();
      return;
    }
    a(1);
  }

  public final void e()
  {
    if (this.a != null)
    {
      this.a.d();
    }
  }

  public final T a()
  {
    return this.a;
  }
}
