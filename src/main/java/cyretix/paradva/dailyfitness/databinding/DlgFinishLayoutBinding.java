/*
 * Wraps the dlg_finish_layout layout, a RelativeLayout root holding two TextViews, idMsg and idOk.
 * inflate creates the tree and passes it to bind, which finds both views by id and returns the
 * binding, or throws NullPointerException with the resource name of the first one missing.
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
 * A view binding class for the layout {@code dlg_finish_layout.xml}. See
 * {@link DlgFinishLayoutBinding#inflate} for two normal ways to inflate the layout and
 * {@link DlgFinishLayoutBinding#bind} to bind views if you already have an instance of the
 * layout.
 */
public final class DlgFinishLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView idMsg;

  @NonNull
  public final TextView idOk;

  private DlgFinishLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView idMsg,
      @NonNull TextView idOk) {
    this.rootView = rootView;
    this.idMsg = idMsg;
    this.idOk = idOk;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgFinishLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgFinishLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the layout root comes back; attaching to parent happens below and expects
    // a non-null parent.
    View root = inflater.inflate(R.layout.dlg_finish_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgFinishLayoutBinding bind(@NonNull View rootView) {
    int id;
    // If idMsg is absent the block exits at once and idOk is never looked up.
    missingId: {
      id = R.id.id_msg;
      TextView idMsg = (TextView) rootView.findViewById(id);
      if (idMsg == null) {
        break missingId;
      }

      id = R.id.id_ok;
      TextView idOk = (TextView) rootView.findViewById(id);
      if (idOk == null) {
        break missingId;
      }

      return new DlgFinishLayoutBinding((RelativeLayout) rootView, idMsg, idOk);
    }
    // Resolves the id left by the failing lookup into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
