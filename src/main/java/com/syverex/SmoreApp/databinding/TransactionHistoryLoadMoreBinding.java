/*
 * Binds the transaction_history_load_more layout, whose ConstraintLayout root holds one required
 * ProgressBar. inflate builds the tree and calls bind, which either returns a binding with both
 * references or throws naming the missing id.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class TransactionHistoryLoadMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar loadingTransactions;

  private TransactionHistoryLoadMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar loadingTransactions) {
    this.rootView = rootView;
    this.loadingTransactions = loadingTransactions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionHistoryLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionHistoryLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes LayoutParams; attaching is done separately below and
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.transaction_history_load_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionHistoryLoadMoreBinding bind(@NonNull View rootView) {
    int id;
    // With a single required view, the labeled block has one exit: a missing loading_transactions
    // breaks out and the message names it.
    missingId: {
      id = R.id.loading_transactions;
      ProgressBar loadingTransactions = ViewBindings.findChildViewById(rootView, id);
      if (loadingTransactions == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a ConstraintLayout.
      return new TransactionHistoryLoadMoreBinding((ConstraintLayout) rootView,
          loadingTransactions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
