/*
 * Binds the intro layout, whose root is a LinearLayout, to an ImageView, four TextViews and a
 * ViewFlipper. Both inflate overloads funnel into bind, which fetches the six views by id one
 * after another. bind constructs the binding only once every lookup has succeeded, and otherwise
 * throws with the missing view's resource name. The views are found once, so later use needs no
 * lookups.
 */
package cyretix.paradva.dailyfitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cyretix.paradva.dailyfitness.R;

/**
 * A view binding class for the layout {@code activity_intro.xml}. See
 * {@link ActivityIntroBinding#inflate} for two normal ways to inflate the layout and
 * {@link ActivityIntroBinding#bind} to bind views if you already have an instance of the
 * layout.
 */
public final class ActivityIntroBinding implements ViewBinding {
  /**
   * bind casts its argument to LinearLayout, so this binding fits only a layout whose root is a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivShimmer;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewFlipper viewFlipper;

  private ActivityIntroBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivShimmer,
      @NonNull TextView tvDescription, @NonNull TextView tvNext, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTitle, @NonNull ViewFlipper viewFlipper) {
    this.rootView = rootView;
    this.ivShimmer = ivShimmer;
    this.tvDescription = tvDescription;
    this.tvNext = tvNext;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.viewFlipper = viewFlipper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself, because that would make it return the parent.
    // Instead addView attaches the root when asked, and bind receives the root.
    View root = inflater.inflate(R.layout.activity_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntroBinding bind(@NonNull View rootView) {
    // Set before each lookup, so the error path below knows which id failed.
    int id;
    // Any null lookup jumps past the return to the shared exception below. A view of the wrong
    // class fails at its cast instead.
    missingId: {
      id = R.id.iv_shimmer;
      ImageView ivShimmer = (ImageView) rootView.findViewById(id);
      if (ivShimmer == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = (TextView) rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = (TextView) rootView.findViewById(id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = (TextView) rootView.findViewById(id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_flipper;
      ViewFlipper viewFlipper = (ViewFlipper) rootView.findViewById(id);
      if (viewFlipper == null) {
        break missingId;
      }

      return new ActivityIntroBinding((LinearLayout) rootView, ivShimmer, tvDescription, tvNext,
          tvSubtitle, tvTitle, viewFlipper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For a missing tv_next, the message ends in "id/tv_next", the resource name that
    // getResourceName returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
