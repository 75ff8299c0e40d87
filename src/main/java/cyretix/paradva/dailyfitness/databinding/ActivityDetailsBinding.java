/*
 * Binds the details layout: a ScrollView root holding two ImageViews and five TextViews, reached
 * through public final fields. inflate creates the view tree, and bind can also be used on a tree
 * inflated elsewhere. bind looks up all seven views before constructing anything, so a binding
 * never has a null field, and a layout missing any of them makes bind throw.
 */
package cyretix.paradva.dailyfitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cyretix.paradva.dailyfitness.R;

/**
 * A view binding class for the layout {@code activity_details.xml}. See
 * {@link ActivityDetailsBinding#inflate} for two normal ways to inflate the layout and
 * {@link ActivityDetailsBinding#bind} to bind views if you already have an instance of the
 * layout.
 */
public final class ActivityDetailsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed from ViewBinding's
   * View to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvAdTitle;

  @NonNull
  public final TextView tvAdvantages;

  @NonNull
  public final TextView tvStepTitle;

  @NonNull
  public final TextView tvSteps;

  @NonNull
  public final TextView tvTitle;

  private ActivityDetailsBinding(@NonNull ScrollView rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivImage, @NonNull TextView tvAdTitle, @NonNull TextView tvAdvantages,
      @NonNull TextView tvStepTitle, @NonNull TextView tvSteps, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivImage = ivImage;
    this.tvAdTitle = tvAdTitle;
    this.tvAdvantages = tvAdvantages;
    this.tvStepTitle = tvStepTitle;
    this.tvSteps = tvSteps;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the caller places the returned root itself, as with
    // setContentView(binding.getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. Adding the root separately means bind works
    // on the layout's own root either way.
    View root = inflater.inflate(R.layout.activity_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailsBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block: each null lookup breaks to the code after it and skips the constructor.
    // Views are checked in the order the fields are listed, so the error names the first missing
    // one.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = (ImageView) rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tv_ad_title;
      TextView tvAdTitle = (TextView) rootView.findViewById(id);
      if (tvAdTitle == null) {
        break missingId;
      }

      id = R.id.tv_advantages;
      TextView tvAdvantages = (TextView) rootView.findViewById(id);
      if (tvAdvantages == null) {
        break missingId;
      }

      id = R.id.tv_step_title;
      TextView tvStepTitle = (TextView) rootView.findViewById(id);
      if (tvStepTitle == null) {
        break missingId;
      }

      id = R.id.tv_steps;
      TextView tvSteps = (TextView) rootView.findViewById(id);
      if (tvSteps == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned a view.
      return new ActivityDetailsBinding((ScrollView) rootView, ivBack, ivImage, tvAdTitle,
          tvAdvantages, tvStepTitle, tvSteps, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, with a message such as "Missing required view with ID:
    // cyretix.paradva.dailyfitness:id/tv_steps".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
