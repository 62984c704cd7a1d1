/*
 * Forwards lifecycle calls to a delegate that is created later, on request through createDelegate.
 * Until the listener receives a delegate, create and resume calls wait as operations in
 * pendingOperations, and their bundles merge into savedState. When the delegate arrives, the
 * listener sets delegate, runs the queue in order, then clears the queue and savedState. Pause and
 * destroy arriving earlier trim the queue instead of reaching a delegate.
 */
package com.google.android.gms.dynamic;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.GooglePlayServicesUtil;

import java.util.LinkedList;

public abstract class DeferredLifecycleHelper<T extends LifecycleDelegate>
{
  private final OnDelegateCreatedListener<T> listener;
  T delegate;
  Bundle savedState;
  LinkedList<LifecycleOperation> pendingOperations;

  public DeferredLifecycleHelper()
  {
    this.listener = new OnDelegateCreatedListener<T>(this);
  }

  /**
   * With a delegate, the operation runs at once. Otherwise it is queued and createDelegate is
   * asked again, so createDelegate can be called once per create or resume until a delegate
   * arrives.
   */
  private void run(Bundle bundle, LifecycleOperation operation)
  {
    if (this.delegate != null)
    {
      operation.run();
    }
    else
    {
      if (this.pendingOperations == null)
        this.pendingOperations = new LinkedList<LifecycleOperation>();
      this.pendingOperations.add(operation);
      if (bundle != null)
      {
        // The first bundle is cloned so later merges leave the caller's bundle untouched; later
        // bundles overwrite keys of the same name.
        if (this.savedState == null)
          this.savedState = ((Bundle)bundle.clone());
        else
          this.savedState.putAll(bundle);
      }
      createDelegate(this.listener);
    }
  }

  /**
   * Pops operations from the tail while their state is at least the given one. Create has state 1
   * and resume 5, so with [create, resume] queued, onPause (3) drops only resume and onDestroy (1)
   * drops both.
   */
  private void dropOperationsFrom(int state)
  {
    while ((!this.pendingOperations.isEmpty()) && (this.pendingOperations.getLast().getState() >= state))
      this.pendingOperations.removeLast();
  }

  protected abstract void createDelegate(OnDelegateCreatedListener<T> holder);

  public final void onCreate(Bundle bundle)
  {
    run(bundle, new CreateOperation(this, bundle));
  }

  public final void showGooglePlayUnavailableMessage(FrameLayout frameLayout)
  {
    Context context = frameLayout.getContext();
    int statusCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
    String message = GooglePlayServicesUtil.getErrorMessage(context, statusCode, -1);
    String action = GooglePlayServicesUtil.getErrorButtonText(context, statusCode);
    LinearLayout linearLayout = new LinearLayout(frameLayout.getContext());
    linearLayout.setOrientation(LinearLayout.VERTICAL);
    linearLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    frameLayout.addView(linearLayout);
    TextView textView = new TextView(frameLayout.getContext());
    textView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    textView.setText(message);
    linearLayout.addView(textView);
    // With no button text the message shows alone; otherwise the button opens the error intent for
    // the same status code.
    if (action != null)
    {
      Button button = new Button(context);
      button.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
      button.setText(action);
      linearLayout.addView(button);
      button.setOnClickListener(new ResolveErrorClickListener(context, statusCode));
    }
  }

  public final void onResume()
  {
    run(null, new ResumeOperation(this));
  }

  public final void onSaveInstanceState(Bundle outState)
  {
    // Before any delegate exists, the merged bundles from run are written out, so they outlive a
    // recreation.
    if (this.delegate != null)
      this.delegate.onSaveInstanceState(outState);
    else if (this.savedState != null)
      outState.putAll(this.savedState);
  }

  public final void onPause()
  {
    if (this.delegate != null)
    {
      this.delegate.onPause();
      return;
    }
    dropOperationsFrom(3);
  }

  public final void onDestroy()
  {
    if (this.delegate != null)
    {
      this.delegate.onDestroy();
      return;
    }
    dropOperationsFrom(1);
  }

  public final void onLowMemory()
  {
    // Without a delegate this call is dropped, not queued.
    if (this.delegate != null)
    {
      this.delegate.onLowMemory();
    }
  }

  public final T getDelegate()
  {
    return this.delegate;
  }
}
