/*
 * Binds the activity_pay2 layout: a RelativeLayout root with four views, an ImageView and three
 * TextViews. inflate hands the inflated root to bind, which looks up each view by id. bind either
 * builds the binding with all four or throws, naming the first one absent.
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
 * A view binding class for the layout {@code activity_pay2.xml}. See
 * {@link ActivityPay2Binding#inflate} for two normal ways to inflate the layout and
 * {@link ActivityPay2Binding#bind} to bind views if you already have an instance of the
 * layout.
 */
public final class ActivityPay2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  /**
   * Holds a TextView: bind casts the view with id iv_subscribe to TextView, so the layout must
   * declare a TextView or a subclass of it there.
   */
  @NonNull
  public final TextView ivSubscribe;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvPrice;

  private ActivityPay2Binding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose,
      @NonNull TextView ivSubscribe, @NonNull TextView tvDescription, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivSubscribe = ivSubscribe;
    this.tvDescription = tvDescription;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPay2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPay2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below gives the same attached result, while bind
    // still receives the layout's root.
    View root = inflater.inflate(R.layout.activity_pay2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPay2Binding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, ivClose first. The first null ends the block, and the remaining
    // lookups are skipped.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_subscribe;
      TextView ivSubscribe = (TextView) rootView.findViewById(id);
      if (ivSubscribe == null) {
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

      return new ActivityPay2Binding((RelativeLayout) rootView, ivClose, ivSubscribe, tvDescription,
          tvPrice);
    }
    // Resolves the failed id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
