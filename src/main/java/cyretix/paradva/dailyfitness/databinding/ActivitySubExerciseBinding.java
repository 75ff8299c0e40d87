/*
 * Holds typed references to the views of the activity_sub_exercise layout: a LinearLayout root,
 * two ImageViews, a RecyclerView and two TextViews. Both inflate overloads build the view tree and
 * pass its root to bind, and bind can also be called on a tree inflated elsewhere. bind looks up
 * every child by id in a fixed order and returns a binding only when all five are found; otherwise
 * it throws naming the first missing id. The references sit in final fields, so rebuilding the
 * views needs a new binding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cyretix.paradva.dailyfitness.R;

/**
 * A view binding class for the layout {@code activity_sub_exercise.xml}. See
 * {@link ActivitySubExerciseBinding#inflate} for two normal ways to inflate the layout and
 * {@link ActivitySubExerciseBinding#bind} to bind views if you already have an instance of the
 * layout.
 */
public final class ActivitySubExerciseBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot, which returns the concrete LinearLayout so callers need
   * no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivIntro;

  @NonNull
  public final RecyclerView recylerExercise;

  @NonNull
  public final TextView tvGo;

  @NonNull
  public final TextView tvTitle;

  private ActivitySubExerciseBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivIntro, @NonNull RecyclerView recylerExercise, @NonNull TextView tvGo,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivIntro = ivIntro;
    this.recylerExercise = recylerExercise;
    this.tvGo = tvGo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubExerciseBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the returned root is detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubExerciseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded: inflating with attach true returns parent rather than the
    // layout root, so the root is added by hand below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_sub_exercise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubExerciseBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out with id still set to that view's id, so the exception below
    // names the first absent view in lookup order.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_intro;
      ImageView ivIntro = (ImageView) rootView.findViewById(id);
      if (ivIntro == null) {
        break missingId;
      }

      id = R.id.recyler_exercise;
      RecyclerView recylerExercise = (RecyclerView) rootView.findViewById(id);
      if (recylerExercise == null) {
        break missingId;
      }

      id = R.id.tv_go;
      TextView tvGo = (TextView) rootView.findViewById(id);
      if (tvGo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivitySubExerciseBinding((LinearLayout) rootView, ivBack, ivIntro,
          recylerExercise, tvGo, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
