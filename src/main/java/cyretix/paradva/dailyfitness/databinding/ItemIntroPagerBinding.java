package cyretix.paradva.dailyfitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cyretix.paradva.dailyfitness.R;

/**
 * A view binding class for the layout {@code item_intro_pager.xml}. See
 * {@link ItemIntroPagerBinding#inflate} for two normal ways to inflate the layout and
 * {@link ItemIntroPagerBinding#bind} to bind views if you already have an instance of the
 * layout.
 */
public final class ItemIntroPagerBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView ivPager;

  private ItemIntroPagerBinding(@NonNull ImageView rootView, @NonNull ImageView ivPager) {
    this.rootView = rootView;
    this.ivPager = ivPager;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIntroPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIntroPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_intro_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIntroPagerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ImageView ivPager = (ImageView) rootView;

    return new ItemIntroPagerBinding((ImageView) rootView, ivPager);
  }
}
