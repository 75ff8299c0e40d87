/*
 * Binds the dlg_info layout: a RelativeLayout root holding a text view idTxtInfo, an image view
 * idWimg and a text view idWorkoutName. The inflate overloads build the tree and hand its root to
 * bind; bind resolves the three children by id and constructs the binding, or throws
 * NullPointerException naming the first missing id.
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
 * A view binding class for the layout {@code dlg_info.xml}. See
 * {@link DlgInfoBinding#inflate} for two normal ways to inflate the layout and
 * {@link DlgInfoBinding#bind} to bind views if you already have an instance of the
 * layout.
 */
public final class DlgInfoBinding implements ViewBinding {
  /**
   * Exposed through getRoot as RelativeLayout; the layout root must be that type or the cast in
   * bind fails.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView idTxtInfo;

  @NonNull
  public final ImageView idWimg;

  @NonNull
  public final TextView idWorkoutName;

  private DlgInfoBinding(@NonNull RelativeLayout rootView, @NonNull TextView idTxtInfo,
      @NonNull ImageView idWimg, @NonNull TextView idWorkoutName) {
    this.rootView = rootView;
    this.idTxtInfo = idTxtInfo;
    this.idWimg = idWimg;
    this.idWorkoutName = idWorkoutName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params; passing attach false keeps the layout root as the return
    // value, and a true attachToParent then adds it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dlg_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgInfoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run idTxtInfo, idWimg, idWorkoutName, so that is the order in which a missing view
    // gets reported.
    missingId: {
      id = R.id.id_txt_info;
      TextView idTxtInfo = (TextView) rootView.findViewById(id);
      if (idTxtInfo == null) {
        break missingId;
      }

      id = R.id.id_wimg;
      ImageView idWimg = (ImageView) rootView.findViewById(id);
      if (idWimg == null) {
        break missingId;
      }

      id = R.id.id_workout_name;
      TextView idWorkoutName = (TextView) rootView.findViewById(id);
      if (idWorkoutName == null) {
        break missingId;
      }

      return new DlgInfoBinding((RelativeLayout) rootView, idTxtInfo, idWimg, idWorkoutName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
