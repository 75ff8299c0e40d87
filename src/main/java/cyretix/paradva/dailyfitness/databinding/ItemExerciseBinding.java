/*
 * Binds the item_exercise layout, whose CardView root contains a ShapeableImageView and two
 * TextViews. The root is exposed twice, through getRoot and through the public rootCard field,
 * both the same CardView. inflate builds the tree and passes it to bind, which looks up the image
 * and text views by id and builds the binding, or throws NullPointerException naming the first id
 * not found.
 */
package cyretix.paradva.dailyfitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

import cyretix.paradva.dailyfitness.R;

/**
 * A view binding class for the layout {@code item_exercise.xml}. See
 * {@link ItemExerciseBinding#inflate} for two normal ways to inflate the layout and
 * {@link ItemExerciseBinding#bind} to bind views if you already have an instance of the
 * layout.
 */
public final class ItemExerciseBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ShapeableImageView ivImage;

  /**
   * Set to the root view itself in bind rather than found by id, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final CardView rootCard;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSubtitle;

  private ItemExerciseBinding(@NonNull CardView rootView, @NonNull ShapeableImageView ivImage,
      @NonNull CardView rootCard, @NonNull TextView tvName, @NonNull TextView tvSubtitle) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.rootCard = rootCard;
    this.tvName = tvName;
    this.tvSubtitle = tvSubtitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExerciseBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the returned card is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExerciseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the card itself is returned; if attachToParent is true it is then added
    // to parent, which must be non-null.
    View root = inflater.inflate(R.layout.item_exercise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExerciseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_image;
      ShapeableImageView ivImage = (ShapeableImageView) rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      // The root card is the layout's root view itself.
      CardView rootCard = (CardView) rootView;

      // No lookup was made for rootCard, so id is next set for tv_name; a missing tv_name is
      // reported under its own id.
      id = R.id.tv_name;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = (TextView) rootView.findViewById(id);
      if (tvSubtitle == null) {
        break missingId;
      }

      // rootView and rootCard are one view, already cast to CardView above.
      return new ItemExerciseBinding((CardView) rootView, ivImage, rootCard, tvName, tvSubtitle);
    }
    // Only reached via a break; the id left in id is turned into its readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
