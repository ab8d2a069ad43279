/*
 * Wraps the content_search_layout view tree, giving typed final fields for its RelativeLayout root
 * and ten children: an EditText, three ImageButtons, a RecyclerView, four RelativeLayouts and an
 * ImageView. Either inflate overload creates the tree from the resource and passes it to bind,
 * which resolves the views in a fixed order and builds the binding only once all ten are found.
 * The first lookup that returns null ends the search and the exception reports that view's field
 * name, so views later in the order are never checked in that call.
 */
package com.renmevan.ocsread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.renmevan.ocsread.R;

public final class ContentSearchLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton clearTextBtn;

  @NonNull
  public final EditText readerSearchBar;

  @NonNull
  public final ImageButton readerSearchHeaderBack;

  @NonNull
  public final ImageButton readerSearchbtn;

  @NonNull
  public final RelativeLayout readsearchBar;

  @NonNull
  public final RelativeLayout searchDialogContent;

  @NonNull
  public final RecyclerView searchResult;

  @NonNull
  public final RelativeLayout searchTipInputKeyword;

  @NonNull
  public final RelativeLayout searchTipNoResult;

  @NonNull
  public final ImageView searchTipNoResultIcon;

  private ContentSearchLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton clearTextBtn, @NonNull EditText readerSearchBar,
      @NonNull ImageButton readerSearchHeaderBack, @NonNull ImageButton readerSearchbtn,
      @NonNull RelativeLayout readsearchBar, @NonNull RelativeLayout searchDialogContent,
      @NonNull RecyclerView searchResult, @NonNull RelativeLayout searchTipInputKeyword,
      @NonNull RelativeLayout searchTipNoResult, @NonNull ImageView searchTipNoResultIcon) {
    this.rootView = rootView;
    this.clearTextBtn = clearTextBtn;
    this.readerSearchBar = readerSearchBar;
    this.readerSearchHeaderBack = readerSearchHeaderBack;
    this.readerSearchbtn = readerSearchbtn;
    this.readsearchBar = readsearchBar;
    this.searchDialogContent = searchDialogContent;
    this.searchResult = searchResult;
    this.searchTipInputKeyword = searchTipInputKeyword;
    this.searchTipNoResult = searchTipNoResult;
    this.searchTipNoResultIcon = searchTipNoResultIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentSearchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Calling inflate without a parent leaves the root unattached and without parent-derived
    // layout parameters, so the caller must attach it wherever it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentSearchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root, which is what bind
    // expects; attaching during inflation would make it return the parent instead.
    View root = inflater.inflate(R.layout.content_search_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentSearchLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so a missing view can be reported by name.
    int id;
    String missingId;
    // Every failed check breaks to the throw after this block, and reaching the return inside it
    // means all ten views were non-null.
    missingId: {
      id = R.id.clear_text_btn;
      missingId = "clearTextBtn";
      ImageButton clearTextBtn = rootView.findViewById(id);
      if (clearTextBtn == null) {
        break missingId;
      }

      id = R.id.reader_searchBar;
      missingId = "readerSearchBar";
      EditText readerSearchBar = rootView.findViewById(id);
      if (readerSearchBar == null) {
        break missingId;
      }

      id = R.id.reader_search_header_back;
      missingId = "readerSearchHeaderBack";
      ImageButton readerSearchHeaderBack = rootView.findViewById(id);
      if (readerSearchHeaderBack == null) {
        break missingId;
      }

      id = R.id.reader_searchbtn;
      missingId = "readerSearchbtn";
      ImageButton readerSearchbtn = rootView.findViewById(id);
      if (readerSearchbtn == null) {
        break missingId;
      }

      id = R.id.readsearchBar;
      missingId = "readsearchBar";
      RelativeLayout readsearchBar = rootView.findViewById(id);
      if (readsearchBar == null) {
        break missingId;
      }

      id = R.id.search_dialog_content;
      missingId = "searchDialogContent";
      RelativeLayout searchDialogContent = rootView.findViewById(id);
      if (searchDialogContent == null) {
        break missingId;
      }

      id = R.id.searchResult;
      missingId = "searchResult";
      // Assigning the lookup to a RecyclerView throws ClassCastException if the searchResult ID
      // belongs to a view of another class in this layout.
      RecyclerView searchResult = rootView.findViewById(id);
      if (searchResult == null) {
        break missingId;
      }

      id = R.id.search_tip_input_keyword;
      missingId = "searchTipInputKeyword";
      RelativeLayout searchTipInputKeyword = rootView.findViewById(id);
      if (searchTipInputKeyword == null) {
        break missingId;
      }

      id = R.id.search_tip_no_result;
      missingId = "searchTipNoResult";
      RelativeLayout searchTipNoResult = rootView.findViewById(id);
      if (searchTipNoResult == null) {
        break missingId;
      }

      id = R.id.search_tip_no_result_icon;
      missingId = "searchTipNoResultIcon";
      ImageView searchTipNoResultIcon = rootView.findViewById(id);
      if (searchTipNoResultIcon == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order; five of the arguments are
      // RelativeLayouts, root included, and three are ImageButtons, so a swap among them would
      // still compile but bind the wrong views.
      return new ContentSearchLayoutBinding((RelativeLayout) rootView, clearTextBtn, readerSearchBar,
          readerSearchHeaderBack, readerSearchbtn, readsearchBar, searchDialogContent, searchResult,
          searchTipInputKeyword, searchTipNoResult, searchTipNoResultIcon);
    }
    // For example, a layout lacking only search_tip_no_result_icon reaches this line after nine
    // successful lookups and reports searchTipNoResultIcon.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
