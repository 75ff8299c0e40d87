/*
 * Holds typed references to the views of the dashboard layout: the ScrollView root, five
 * ImageViews, a ViewPager2 and a DotsIndicator. Both inflate methods inflate the layout and pass
 * its root to bind. bind finds each view by id in a fixed order and builds the binding only when
 * all seven are present; otherwise it throws, naming the missing id. The fields are final, so one
 * binding always refers to one view tree.
 */
package cyretix.paradva.dailyfitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import cyretix.paradva.dailyfitness.R;

/**
 * A view binding class for the layout {@code activity_dashboard.xml}. See
 * {@link ActivityDashboardBinding#inflate} for two normal ways to inflate the layout and
 * {@link ActivityDashboardBinding#bind} to bind views if you already have an instance of the
 * layout.
 */
public final class ActivityDashboardBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it receives to ScrollView, so the layout's top
   * element must be one, or a ClassCastException follows.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final DotsIndicator dotsIndicator;

  @NonNull
  public final ImageView ivAbs;

  @NonNull
  public final ImageView ivArms;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivChest;

  @NonNull
  public final ImageView ivLegs;

  @NonNull
  public final ViewPager2 pager2;

  private ActivityDashboardBinding(@NonNull ScrollView rootView,
      @NonNull DotsIndicator dotsIndicator, @NonNull ImageView ivAbs, @NonNull ImageView ivArms,
      @NonNull ImageView ivBack, @NonNull ImageView ivChest, @NonNull ImageView ivLegs,
      @NonNull ViewPager2 pager2) {
    this.rootView = rootView;
    this.dotsIndicator = dotsIndicator;
    this.ivAbs = ivAbs;
    this.ivArms = ivArms;
    this.ivBack = ivBack;
    this.ivChest = ivChest;
    this.ivLegs = ivLegs;
    this.pager2 = pager2;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the root itself afterwards. Inflating with attach true
    // would return the parent, not the layout root, and bind would receive the wrong view. The
    // parent still supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_dashboard, parent, false);
    // A true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDashboardBinding bind(@NonNull View rootView) {
    // id always holds the id looked up last, so after a break it names the first view that was not
    // found.
    int id;
    missingId: {
      id = R.id.dots_indicator;
      DotsIndicator dotsIndicator = (DotsIndicator) rootView.findViewById(id);
      if (dotsIndicator == null) {
        break missingId;
      }

      id = R.id.iv_abs;
      ImageView ivAbs = (ImageView) rootView.findViewById(id);
      if (ivAbs == null) {
        break missingId;
      }

      id = R.id.iv_arms;
      ImageView ivArms = (ImageView) rootView.findViewById(id);
      if (ivArms == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_chest;
      ImageView ivChest = (ImageView) rootView.findViewById(id);
      if (ivChest == null) {
        break missingId;
      }

      id = R.id.iv_legs;
      ImageView ivLegs = (ImageView) rootView.findViewById(id);
      if (ivLegs == null) {
        break missingId;
      }

      id = R.id.pager2;
      ViewPager2 pager2 = (ViewPager2) rootView.findViewById(id);
      if (pager2 == null) {
        break missingId;
      }

      return new ActivityDashboardBinding((ScrollView) rootView, dotsIndicator, ivAbs, ivArms,
          ivBack, ivChest, ivLegs, pager2);
    }
    // getResourceName returns the full name, such as "cyretix.paradva.dailyfitness:id/pager2", so
    // the message names the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
