/*
 * Binds gift card vendors into a RecyclerView. Position 0 is a wide, centred header card, and
 * every later position is a two-column item card. Because views are recycled, each bind resets all
 * the view state it touches: the logo request, name visibility, sale badge, alpha and
 * clickability. isVendorEnabled decides whether a card is dimmed. A tap on an enabled card routes
 * by vendor kind to the matching redeem fragment or to a coming-soon alert.
 */
package com.syverex.SmoreApp.redeeming.adapters;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.eltedex.flowstack.FlowStack;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.data.model.GiftCardVendor;
import com.syverex.SmoreApp.data.model.VendorInventory;
import com.syverex.SmoreApp.data.model.VendorInventoryFixed;
import com.syverex.SmoreApp.data.model.VendorInventoryRange;
import com.syverex.SmoreApp.fragments.DialogAlertFragmentA;
import com.syverex.SmoreApp.helpers.FirebaseEvents;
import com.syverex.SmoreApp.helpers.Units;
import com.syverex.SmoreApp.redeeming.giftcards.RedeemAmazonFragment;
import com.syverex.SmoreApp.redeeming.giftcards.RedeemNgcGiftCardFragment;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import me.grantland.widget.AutofitTextView;

public class GiftCardsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private static final int HEADER_VIEW_TYPE = 0;
	private static final int ITEM_VIEW_TYPE = 1;

	// Redeem header gift card should always be first
	private List<GiftCardVendor> mGiftCardVendors = new ArrayList<>();

	public GiftCardsAdapter() {
	}

	/**
	 * Keeps the given list by reference and ignores null, so the previous list stays; this method
	 * does not notify the adapter of the change.
	 */
	public void setVendors(List<GiftCardVendor> vendors) {
		if (vendors != null) {
			mGiftCardVendors = vendors;
		}
	}

	@Override
	public int getItemViewType(int position) {
		return isHeaderPosition(position) ? HEADER_VIEW_TYPE : ITEM_VIEW_TYPE;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext())
			.inflate(R.layout.redeem_options_gift_card_item, parent, false);

		// Both view types inflate the same layout and differ only in how onBindViewHolder lays
		// them out; getItemViewType returns only the two constants, so the null branch is never
		// reached.
		return viewType == HEADER_VIEW_TYPE ?
			new HeaderViewHolder(v) :
			viewType == ITEM_VIEW_TYPE ?
				new ItemViewHolder(v) :
				null;
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int viewHolderPosition) {
		View view = holder.itemView;

		final CardView cardView = view.findViewById(R.id.card_view);
		// The header is also an entry of the vendor list, so index 0 is a real vendor and gets the
		// same click routing.
		final GiftCardVendor vendor = mGiftCardVendors.get(viewHolderPosition);

		// Set some unique layout to the redeem header gift card
		if (isHeaderPosition(viewHolderPosition)) {
			setHeaderLayout(view, cardView);
		} else {
			// Position among the non-header cards
			final int vendorPosition = viewHolderPosition - 1;

			// Subtracting one makes the first non-header card index 0, so even indexes land in the
			// left column and odd ones in the right.
			setItemLayout(cardView, vendorPosition);
		}

		// The isAmazonProvider check is tested before isCharityTest. A charity vendor gets only a
		// coming-soon alert and a gift_card_selected event, never a redeem screen.
		View.OnClickListener goToGiftCardRedeem = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (vendor.isAmazonProvider()) {
					FlowStack.goTo(RedeemAmazonFragment.newInstance(vendor));
				} else if (vendor.isCharityTest()) {
						FlowStack.goTo(DialogAlertFragmentA.newInstance("Coming soon", "Donations to charities are coming soon! Thank you for your interest in this feature.", Gravity.CENTER, new Runnable() {
							@Override
							public void run() {

							}
						}, null));

						Bundle firebaseBundle = new Bundle();
						firebaseBundle.putString("vendor_id", vendor.getUuid());
						firebaseBundle.putString("vendor_name", vendor.getName());
						FirebaseEvents.sendEvent("gift_card_selected", firebaseBundle);
					} else {
					FlowStack.goTo(RedeemNgcGiftCardFragment.newInstance(vendor));
				}
			}
		};

		AutofitTextView pointsTV = view.findViewById(R.id.card_view_minimum);
		AutofitTextView nameTV = view.findViewById(R.id.card_view_name);

		AutofitTextView vendorName = view.findViewById(R.id.gift_card_vendor_name);
		String sVendorName = vendor.getName() == null ? "" : vendor.getName();
		ImageView vendorImage = view.findViewById(R.id.gift_card_image);

		VendorInventory vi = vendor.getInventory() == null ? new VendorInventory() : vendor.getInventory();

		Integer min;
		if (vendor.isAmazonProvider()) {
			// For the isAmazonProvider vendor the minimum comes from app settings, not from its
			// inventory.
			min = Smore.getInstance().getSettings().getMinimumRedemptionPoints();
		} else {
			min = vi.getMinimumPoints();
		}

		// INVISIBLE rather than GONE keeps the label's space when the minimum is unknown.
		if (min.equals(VendorInventory.UNKNOWN_MINIMUM_POINTS)) {
			pointsTV.setVisibility(View.INVISIBLE);
		} else {
			String minimumRedeemText = String.format(Smore.getInstance().getString(R.string.gift_card_vendor_min_points), min);
			pointsTV.setText(minimumRedeemText);
			pointsTV.setVisibility(View.VISIBLE);
		}

		nameTV.setText(sVendorName);
		vendorName.setText(sVendorName);

		// Cancelling the previous vendor's pending load and resetting the image and name first
		// stops a late result from placing the wrong logo or hiding the name on a reused card.
		Picasso.get().cancelRequest(vendorImage);
		vendorImage.setImageResource(R.drawable.gift_card_blank);
		vendorName.setVisibility(View.VISIBLE);
		// If the logo URL is invalid or missing, Picasso is skipped and the text name stays over
		// the blank image; once a logo loads, the name is hidden.
		if (URLUtil.isValidUrl(vendor.getUrlLogo())) {
			Picasso.get()
				.load(vendor.getUrlLogo())
				.placeholder(R.drawable.gift_card_blank)
				.into(
					vendorImage,
					new Callback() {
						@Override
						public void onSuccess() {
							vendorName.setVisibility(View.GONE);
						}

						@Override
						public void onError(Exception e) {

						}
					});
		}

		// Display the gift card as on sale if it is
		if (vendor.isOnSale()) {
			view.findViewById(R.id.imageview_redeemoptions_giftcardonsale).setVisibility(View.VISIBLE);
		} else {
			view.findViewById(R.id.imageview_redeemoptions_giftcardonsale).setVisibility(View.GONE);
		}

		// Determine if the card should be enabled/disabled
		if (isVendorEnabled(vendor)) {
			cardView.setAlpha(1);
			view.setClickable(true);
			view.setOnClickListener(goToGiftCardRedeem);
		} else {
			// A disabled card is dimmed to 40% and made non-clickable, so a listener left from an
			// earlier bind of this view does not fire on tap.
			cardView.setAlpha(0.4f);
			view.setClickable(false);
		}
	}

	@Override
	public int getItemCount() {
		return mGiftCardVendors.size();
	}

	/**
	 * Centres the header card at half the screen width by using a quarter of widthPixels as each
	 * side margin. For example, 1080 px gives 270 px per side and a 540 px card; scale stays 1 and
	 * does not change this. The container behind the card gets the header background colour.
	 */
	private void setHeaderLayout(View view, CardView cardView) {
		int color;
		float scale = 1;

		float screenWidth = view.getContext().getResources().getDisplayMetrics().widthPixels;
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		int horizontalPadding = (int) (screenWidth / 4 * scale);
		int verticalPadding = Math.round(Units.dpToPx(16));

		color = ContextCompat.getColor(view.getContext(), R.color.redeem_primary_gift_card_background);

		view.findViewById(R.id.card_view_container).setBackgroundColor(color);
		layoutParams.setMargins(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

		cardView.setLayoutParams(layoutParams);
	}

	/**
	 * Builds equal columns from one spacing unit: edgePadding is half of smallPadding, so two
	 * neighbours' inner margins add up to smallPadding, matching the outer edges. If
	 * Units.dpToPx(8) gives 16, position 0 gets margins left 16, top 16, right 8, bottom 8, and
	 * position 3 gets left 8, top 8, right 16, bottom 8. Positions 0 and 1 form the first row and
	 * take the larger top margin.
	 */
	private void setItemLayout(CardView cardView, int position) {
		int smallPadding = Math.round(Units.dpToPx(8));
		int edgePadding = smallPadding / 2;
		int verticalPadding = position < 2 ? smallPadding : edgePadding;

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		// Make two equal size columns by manually setting the margins
		if (position % 2 != 0) {
			layoutParams.setMargins(edgePadding, verticalPadding, smallPadding, edgePadding);
		} else {
			layoutParams.setMargins(smallPadding, verticalPadding, edgePadding, edgePadding);
		}

		cardView.setLayoutParams(layoutParams);
	}

	/**
	 * A vendor must be active and have an inventory object. It then needs at least one range or
	 * fixed entry, except that the isAmazonProvider vendor passes with neither. An inactive
	 * vendor, or one with a null inventory, is disabled whatever its kind.
	 */
	private Boolean isVendorEnabled(GiftCardVendor vendor) {
		VendorInventory vi = vendor.getInventory();

		// Vendor needs to be active with inventory information
		if (!vendor.getIsActive() || vi == null) return false;

		// Vendor with no range/fixed points available data are disabled
		List<VendorInventoryRange> vendorInventoryRanges = vi.getRange();
		List<VendorInventoryFixed> vendorInventoryFixeds = vi.getFixed();
		Boolean enabled = false;
		Boolean rangeEnabled = vendorInventoryRanges != null && !vendorInventoryRanges.isEmpty();
		Boolean fixedValue = vendorInventoryFixeds != null && !vendorInventoryFixeds.isEmpty();

		if (rangeEnabled || fixedValue) enabled = true;

		// Amazon is enabled regardless of range/fixed data
		if (vendor.isAmazonProvider()) enabled = true;

		return enabled;
	}

	private class HeaderViewHolder extends RecyclerView.ViewHolder {
		HeaderViewHolder(View itemView) {
			super(itemView);
		}
	}

	private class ItemViewHolder extends RecyclerView.ViewHolder {
		ItemViewHolder(View itemView) {
			super(itemView);
		}
	}

	/**
	 * Both getItemViewType and onBindViewHolder rely on position 0 alone being the header.
	 */
	public boolean isHeaderPosition(int position) {
		return position == 0;
	}
}
