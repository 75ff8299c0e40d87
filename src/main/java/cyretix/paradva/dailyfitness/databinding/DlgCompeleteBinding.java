/*
 * Gives typed access to the dlg_compelete layout: a RelativeLayout root and three TextViews,
 * idMsg, idNo and idYes. The inflate overloads create the tree and delegate to bind, which looks
 * up the three views by id and builds the binding, or throws NullPointerException naming the first
 * id not found.
 */
package cyretix.paradva.dailyfitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cyretix.paradva.dailyfitness.R;

/**
 * A view binding class for the layout {@code dlg_compelete.xml}. See
 * {@link DlgCompeleteBinding#inflate} for two normal ways to inflate the layout and
 * {@link DlgCompeleteBinding#bind} to bind views if you already have an instance of the
 * layout.
 */
public final class DlgCompeleteBinding implements ViewBinding {
  /**
   * Returned by getRoot as a RelativeLayout; bind casts the root to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView idMsg;

  @NonNull
  public final TextView idNo;

  @NonNull
  public final TextView idYes;

  private DlgCompeleteBinding(@NonNull RelativeLayout rootView, @NonNull TextView idMsg,
      @NonNull TextView idNo, @NonNull TextView idYes) {
    this.rootView = rootView;
    this.idMsg = idMsg;
    this.idNo = idNo;
    this.idYes = idYes;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgCompeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgCompeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the layout root, not parent, is returned; adding to parent is
    // done next and needs parent non-null.
    View root = inflater.inflate(R.layout.dlg_compelete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgCompeleteBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run idMsg, idNo, idYes; the first missing one breaks out with id set to it.
    missingId: {
      id = R.id.id_msg;
      TextView idMsg = (TextView) rootView.findViewById(id);
      if (idMsg == null) {
        break missingId;
      }

      id = R.id.id_no;
      TextView idNo = (TextView) rootView.findViewById(id);
      if (idNo == null) {
        break missingId;
      }

      id = R.id.id_yes;
      TextView idYes = (TextView) rootView.findViewById(id);
      if (idYes == null) {
        break missingId;
      }

      return new DlgCompeleteBinding((RelativeLayout) rootView, idMsg, idNo, idYes);
    }
    // Only reached after a break; getResourceName gives the readable name of the id left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
