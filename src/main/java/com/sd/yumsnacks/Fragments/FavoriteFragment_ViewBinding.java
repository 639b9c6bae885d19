/*
 * Connects a FavoriteFragment to the views of an inflated layout. The constructor finds each
 * required view in source by resource id, casts it into the fragment's fields, and adds debounced
 * click listeners that call logoutClicked, login and emailClicked on the fragment. The three
 * clicked views are also kept in this object's own fields so that unbind can later remove their
 * listeners. unbind nulls the fragment's view fields and clears those listeners, and a second call
 * throws.
 */
package com.sd.yumsnacks.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sd.yumsnacks.R;

public class FavoriteFragment_ViewBinding implements Unbinder {
  private FavoriteFragment target;

  private View view2131361834;

  private View view2131361879;

  private View view2131361927;

  @UiThread
  public FavoriteFragment_ViewBinding(final FavoriteFragment target, View source) {
    // The target is kept so unbind can reach its fields, and it is set to null there so a repeated
    // unbind can be detected.
    this.target = target;

    View view;
    target.profile_image = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profile_image'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.favRecipes = Utils.findRequiredViewAsType(source, R.id.favRecipes, "field 'favRecipes'", TextView.class);
    // The view is looked up once and used twice: cast into the logout field, and given the click
    // listener. The quoted text names both uses if the lookup fails.
    view = Utils.findRequiredView(source, R.id.logout, "field 'logout' and method 'logoutClicked'");
    target.logout = Utils.castView(view, R.id.logout, "field 'logout'", TextView.class);
    // Kept only so unbind can remove this view's listener.
    view2131361927 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logoutClicked();
      }
    });
    target.noResultLay = Utils.findRequiredViewAsType(source, R.id.noResultLay, "field 'noResultLay'", LinearLayout.class);
    target.userLay = Utils.findRequiredViewAsType(source, R.id.userLay, "field 'userLay'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'login'");
    target.btnLogin = Utils.castView(view, R.id.btnLogin, "field 'btnLogin'", Button.class);
    view2131361834 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    // The email view is bound only for its click method and has no field on the fragment, so only
    // the listener reference is kept here.
    view = Utils.findRequiredView(source, R.id.email, "method 'emailClicked'");
    view2131361879 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.emailClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoriteFragment target = this.target;
    // Unbinding twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profile_image = null;
    target.name = null;
    target.favRecipes = null;
    target.logout = null;
    target.noResultLay = null;
    target.userLay = null;
    target.btnLogin = null;

    // Clearing the listeners stops the views from holding the anonymous listeners, which hold the
    // fragment.
    view2131361927.setOnClickListener(null);
    view2131361927 = null;
    view2131361834.setOnClickListener(null);
    view2131361834 = null;
    view2131361879.setOnClickListener(null);
    view2131361879 = null;
  }
}
