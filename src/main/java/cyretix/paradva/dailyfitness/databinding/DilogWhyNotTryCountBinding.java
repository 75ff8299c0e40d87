/*
 * Binds the dilog_why_not_try_count layout: a LinearLayout root with two ImageViews and four
 * TextViews, among them tvCountdown. Both inflate overloads end in bind, which can also wrap a
 * root inflated elsewhere. bind checks the six children one after another by id and constructs the
 * binding only after all are found, so no public field is null; a missing child stops the lookups
 * and raises NullPointerException with that child's resource name.
 */
package cyretix.paradva.dailyfitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cyretix.paradva.dailyfitness.R;

/**
 * A view binding class for the layout {@code dilog_why_not_try_count.xml}. See
 * {@link DilogWhyNotTryCountBinding#inflate} for two normal ways to inflate the layout and
 * {@link DilogWhyNotTryCountBinding#bind} to bind views if you already have an instance of the
 * layout.
 */
public final class DilogWhyNotTryCountBinding implements ViewBinding {
  /**
   * Root kept private; getRoot returns it typed as LinearLayout, matching the cast done in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSubscribe;

  private DilogWhyNotTryCountBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull ImageView ivClose, @NonNull TextView tvCountdown, @NonNull TextView tvDescription,
      @NonNull TextView tvPrice, @NonNull TextView tvSubscribe) {
    this.rootView = rootView;
    this.image = image;
    this.ivClose = ivClose;
    this.tvCountdown = tvCountdown;
    this.tvDescription = tvDescription;
    this.tvPrice = tvPrice;
    this.tvSubscribe = tvSubscribe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DilogWhyNotTryCountBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent, so the root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DilogWhyNotTryCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so the call returns the layout root; when attachToParent is true
    // the root is then added to parent, which must not be null.
    View root = inflater.inflate(R.layout.dilog_why_not_try_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DilogWhyNotTryCountBinding bind(@NonNull View rootView) {
    int id;
    // If a lookup returns null, break skips the return below with id holding the id that was not
    // found.
    missingId: {
      id = R.id.image;
      ImageView image = (ImageView) rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_countdown;
      TextView tvCountdown = (TextView) rootView.findViewById(id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = (TextView) rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = (TextView) rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_subscribe;
      TextView tvSubscribe = (TextView) rootView.findViewById(id);
      if (tvSubscribe == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded.
      return new DilogWhyNotTryCountBinding((LinearLayout) rootView, image, ivClose, tvCountdown,
          tvDescription, tvPrice, tvSubscribe);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with the id's resource name, such as the package name
    // followed by :id/tv_countdown.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
