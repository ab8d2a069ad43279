/*
 * Maps the ocs_article_data layout, rooted in a ConstraintLayout, to four TextView fields. inflate
 * produces the tree, and bind resolves the four children beneath the root. If a child is missing,
 * bind throws with the first missing field's name, so only a fully resolved holder is ever
 * returned.
 */
package com.renmevan.ocsread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renmevan.ocsread.R;

public final class OcsArticleDataBinding implements ViewBinding {
  /**
   * Kept private and returned only through getRoot, which is typed as ConstraintLayout so callers
   * need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView articleAuthor;

  @NonNull
  public final TextView articleContent;

  @NonNull
  public final TextView articleCrateDate;

  @NonNull
  public final TextView articleTitle;

  /**
   * Only bind calls this constructor, after confirming that each argument is non-null.
   */
  private OcsArticleDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView articleAuthor, @NonNull TextView articleContent,
      @NonNull TextView articleCrateDate, @NonNull TextView articleTitle) {
    this.rootView = rootView;
    this.articleAuthor = articleAuthor;
    this.articleContent = articleContent;
    this.articleCrateDate = articleCrateDate;
    this.articleTitle = articleTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OcsArticleDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OcsArticleDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent lets the inflater build the root's layout params from its attributes,
    // while attachment is left to the next step.
    View root = inflater.inflate(R.layout.ocs_article_data, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OcsArticleDataBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first required view that is missing.
    String missingId;
    // The lookup order is articleAuthor, articleContent, articleCrateDate, articleTitle; with
    // content and title both missing, the message names articleContent.
    missingId: {
      missingId = "articleAuthor";
      TextView articleAuthor = rootView.findViewById(R.id.article_author);
      if (articleAuthor == null) {
        break missingId;
      }

      missingId = "articleContent";
      TextView articleContent = rootView.findViewById(R.id.article_content);
      if (articleContent == null) {
        break missingId;
      }

      missingId = "articleCrateDate";
      TextView articleCrateDate = rootView.findViewById(R.id.article_crate_date);
      if (articleCrateDate == null) {
        break missingId;
      }

      missingId = "articleTitle";
      TextView articleTitle = rootView.findViewById(R.id.article_title);
      if (articleTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new OcsArticleDataBinding((ConstraintLayout) rootView, articleAuthor, articleContent,
          articleCrateDate, articleTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
