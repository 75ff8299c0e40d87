/*
 * Binds the dilog_why_not_try layout, a RelativeLayout root with two ImageViews and three
 * TextViews. inflate builds the tree, adds it to a parent when asked, and passes the root to bind;
 * bind finds each child by id and either returns a binding with all five references set or throws
 * NullPointerException naming the missing id. After construction the binding holds the views in
 * final fields and performs no further lookups.
 */
package cyretix.paradva.dailyfitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cyretix.paradva.dailyfitness.R;

/**
 * A view binding class for the layout {@code dilog_why_not_try.xml}. See
 * {@link DilogWhyNotTryBinding#inflate} for two normal ways to inflate the layout and
 * {@link DilogWhyNotTryBinding#bind} to bind views if you already have an instance of the
 * layout.
 */
public final class DilogWhyNotTryBinding implements ViewBinding {
  /**
   * Returned by getRoot as a RelativeLayout; bind fails with ClassCastException if the layout root
   * is another type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvFreeTrial;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSubscribe;

  private DilogWhyNotTryBinding(@NonNull RelativeLayout rootView, @NonNull ImageView image,
      @NonNull ImageView ivClose, @NonNull TextView tvFreeTrial, @NonNull TextView tvPrice,
      @NonNull TextView tvSubscribe) {
    this.rootView = rootView;
    this.image = image;
    this.ivClose = ivClose;
    this.tvFreeTrial = tvFreeTrial;
    this.tvPrice = tvPrice;
    this.tvSubscribe = tvSubscribe;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DilogWhyNotTryBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DilogWhyNotTryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the root is attached below so the method returns
    // the layout root, not parent.
    View root = inflater.inflate(R.layout.dilog_why_not_try, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DilogWhyNotTryBinding bind(@NonNull View rootView) {
    int id;
    // The lookups below run in declaration order, and the first null breaks out of this block with
    // id naming it.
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

      id = R.id.tv_free_trial;
      TextView tvFreeTrial = (TextView) rootView.findViewById(id);
      if (tvFreeTrial == null) {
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

      return new DilogWhyNotTryBinding((RelativeLayout) rootView, image, ivClose, tvFreeTrial,
          tvPrice, tvSubscribe);
    }
    // getResourceName turns the numeric id into its readable package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
