/*
 * Binds TosActivity's legal text view from the given root view and clears that field again on
 * unbind; a second unbind throws.
 */
package com.fenlazo.databoost.screen.termsofservice;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlazo.databoost.R;

public class TosActivity_ViewBinding<T extends TosActivity> implements Unbinder {
  protected T target;

  public TosActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mLegalText = Utils.findRequiredViewAsType(source, R.id.legal_text, "field 'mLegalText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLegalText = null;
  }
}
