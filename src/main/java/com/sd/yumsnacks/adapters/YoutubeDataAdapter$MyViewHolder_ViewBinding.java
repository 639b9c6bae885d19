/*
 * Binds the image and title views of a YoutubeDataAdapter.MyViewHolder from its item view and
 * later clears them. The constructor looks up each view by id and required type, and unbind nulls
 * those fields again.
 */
package com.sd.yumsnacks.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sd.yumsnacks.R;

public class YoutubeDataAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private YoutubeDataAdapter.MyViewHolder target;

  @UiThread
  public YoutubeDataAdapter$MyViewHolder_ViewBinding(YoutubeDataAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.imgTitle = Utils.findRequiredViewAsType(source, R.id.imgTitle, "field 'imgTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YoutubeDataAdapter.MyViewHolder target = this.target;
    // A second unbind finds the target already cleared and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.imgTitle = null;
  }
}
