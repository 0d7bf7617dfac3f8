/*
 * Holds typed references to an article card's image, tag and title. bind finds each view by id in
 * turn, stops at the first that is absent and reports its resource name. The card itself must be
 * the layout's root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import net.wellavik.launcher.R;

/**
 * Binding for R.layout.article_item: an article card with its image, category tag and title.
 */
public final class ArticleItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView ivArticleImage;

  @NonNull
  public final TextView articleTag;

  @NonNull
  public final TextView articleTitle;

  private ArticleItemBinding(@NonNull MaterialCardView rootView, @NonNull ImageView ivArticleImage,
      @NonNull TextView articleTag, @NonNull TextView articleTitle) {
    this.rootView = rootView;
    this.ivArticleImage = ivArticleImage;
    this.articleTag = articleTag;
    this.articleTitle = articleTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.article_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when a lookup fails and breaks out of the labelled block it
    // still holds the missing view's id. For example, a missing articleTag leaves R.id.articleTag
    // for the message below.
    missingId: {
      id = R.id.ivArticleImage;
      ImageView ivArticleImage = ViewBindings.findChildViewById(rootView, id);
      if (ivArticleImage == null) {
        break missingId;
      }

      id = R.id.articleTag;
      TextView articleTag = ViewBindings.findChildViewById(rootView, id);
      if (articleTag == null) {
        break missingId;
      }

      id = R.id.articleTitle;
      TextView articleTitle = ViewBindings.findChildViewById(rootView, id);
      if (articleTitle == null) {
        break missingId;
      }

      // The root is cast to MaterialCardView, so binding any other root view throws
      // ClassCastException.
      return new ArticleItemBinding((MaterialCardView) rootView, ivArticleImage, articleTag, articleTitle);
    }
    // Only reached through a break; getResourceName turns the id into its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
