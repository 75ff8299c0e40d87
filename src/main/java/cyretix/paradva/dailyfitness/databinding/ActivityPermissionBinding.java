/*
 * Binds the activity_permission layout: a RelativeLayout root around two ImageViews, a PlayerView
 * and four TextViews, held in final fields. Both inflate methods end in bind, which searches the
 * tree for the seven views in the order the fields are declared. The binding is constructed only
 * after the last view is found. Either every field is set, or an exception naming the first
 * missing id is thrown.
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

import com.google.android.exoplayer2.ui.PlayerView;

import cyretix.paradva.dailyfitness.R;

/**
 * A view binding class for the layout {@code activity_permission.xml}. See
 * {@link ActivityPermissionBinding#inflate} for two normal ways to inflate the layout and
 * {@link ActivityPermissionBinding#bind} to bind views if you already have an instance of the
 * layout.
 */
public final class ActivityPermissionBinding implements ViewBinding {
  /**
   * The root as given to bind, cast to RelativeLayout. getRoot returns it with that type instead
   * of plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvPermissionOn;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSubscribe;

  private ActivityPermissionBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivRight, @NonNull PlayerView playerView, @NonNull TextView tvDescription,
      @NonNull TextView tvPermissionOn, @NonNull TextView tvPrice, @NonNull TextView tvSubscribe) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivRight = ivRight;
    this.playerView = playerView;
    this.tvDescription = tvDescription;
    this.tvPermissionOn = tvPermissionOn;
    this.tvPrice = tvPrice;
    this.tvSubscribe = tvSubscribe;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent; the returned root has no parent until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the result the layout root. When attachToParent is true,
    // the root is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so the failure path can name the id that failed.
    int id;
    // A labeled block used as a single exit for failures: a break skips the constructor and falls
    // into the throw below.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = (ImageView) rootView.findViewById(id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = (PlayerView) rootView.findViewById(id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = (TextView) rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_permission_on;
      TextView tvPermissionOn = (TextView) rootView.findViewById(id);
      if (tvPermissionOn == null) {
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

      // All seven lookups succeeded; the root cast needs a RelativeLayout at the top of the
      // layout.
      return new ActivityPermissionBinding((RelativeLayout) rootView, ivClose, ivRight, playerView,
          tvDescription, tvPermissionOn, tvPrice, tvSubscribe);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing tv_permission_on yields "Missing required view with ID:
    // cyretix.paradva.dailyfitness:id/tv_permission_on".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
