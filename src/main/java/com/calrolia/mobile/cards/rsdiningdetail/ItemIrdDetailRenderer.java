/*
 * Renders one menu-item question row in a recycler list, either as checkboxes (multiple choice) or
 * as a radio group (single choice) built from the model's choices, and reports each selection
 * change to a Listener. bindView clears the holder's groups, then calls createCheckbox or
 * createRadio once per choice in index order. For checkboxes it passes two lists, created fresh on
 * each bind, that every box of the row shares: one counts checked ids and one holds per-choice
 * filled flags. Initial checks come from the model's cart question when present, and a pre-checked
 * choice is reported to the listener during binding as well as on later taps.
 */
package com.calrolia.mobile.cards.rsdiningdetail;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.calrolia.mobile.R;
import com.calrolia.mobile.data.model.IrdV2MenuResponse;
import com.calrolia.mobile.models.IrdCartQuestion;
import com.calrolia.mobile.rendererrecyclerviewadapter.ViewRenderer;
import com.calrolia.mobile.utils.AppUtils;

import java.util.ArrayList;

public class ItemIrdDetailRenderer extends ViewRenderer<ItemIrdDetailModel,ItemIrdDetailHolder> {
    /**
     * Receives every selection report from the radios and checkboxes this renderer builds.
     */
    private final Listener mListener;

    /**
     * Callback for selection changes: parentIndex and itemIndex come from the model, item carries
     * whether the row has any selection, and the list holds one filled flag per choice in choice
     * order.
     */
    public interface Listener {
        void onItemClicked(int parentIndex, IrdCartQuestion.Details.Items item, int itemIndex, ArrayList<IrdCartQuestion.Details.Items.ItemsQuestions> items);
    }

    public ItemIrdDetailRenderer(int modelType, Context context, Listener listener) {
        super(modelType, context);
        this.mListener = listener;
    }

    @Override
    public void bindView(ItemIrdDetailModel model, final ItemIrdDetailHolder holder, final int position) {
        // Both lists live only for this bind and are captured by every checkbox listener of the
        // row, so the max-chosen count and the reported flags cover the whole group, not one box.
        ArrayList<String> filledCheckbox = new ArrayList<>();
        ArrayList<IrdCartQuestion.Details.Items.ItemsQuestions> itemsQuestionsCheckbox = new ArrayList<>();

        holder.txtTitle.setText(model.getTitle());

        // A required row starts with the text label shown and the image hidden; the image only
        // appears once a choice is made, set by the create methods or their listeners.
        if (model.getIsRequired() > 0) {
            holder.labelRequired.setVisibility(View.VISIBLE);
            holder.imgRequired.setVisibility(View.GONE);
        } else {
            holder.labelRequired.setVisibility(View.GONE);
            holder.imgRequired.setVisibility(View.GONE);
        }

        // The holder is recycled, so the views of a previous bind are removed before new ones are
        // added; the radio check is cleared first so no old checked id stays recorded in the
        // group.
        holder.checkboxGroup.removeAllViews();
        holder.radioGroup.clearCheck();
        holder.radioGroup.removeAllViews();

        if (model.getIsMultiple() > 0) {
            // A positive max shows the "choose up to" hint with that number, and the checkbox
            // listener enforces the same limit; zero or less means no limit and no hint.
            if (model.getMaxChosen() > 0) {
                holder.txtInfo.setVisibility(View.VISIBLE);
                holder.txtInfo.setText(getContext().getResources().getString(R.string.ird_detail_choose_upto, model.getMaxChosen()));
            } else {
                holder.txtInfo.setVisibility(View.GONE);
            }

            holder.checkboxGroup.setVisibility(View.VISIBLE);
            holder.radioGroup.setVisibility(View.GONE);

            // The cart question's items are read by the same index as the choices, so when a cart
            // question exists it must have at least as many items as there are choices.
            for (int choiceIndex = 0; choiceIndex < model.getChoices().size(); choiceIndex++) {
                if (model.getCartQuestion() != null) {
                    // Only the last choice gets isLastItem true, which stops a divider from being
                    // added after it.
                    if (choiceIndex == model.getChoices().size() - 1) {
                        createCheckbox(model, holder, model.getChoices(), true, choiceIndex, model.getCartQuestion().items.get(choiceIndex).is_filled, model.getMaxChosen(), itemsQuestionsCheckbox, filledCheckbox, model.getIsRequired());
                    } else {
                        createCheckbox(model, holder, model.getChoices(), false, choiceIndex, model.getCartQuestion().items.get(choiceIndex).is_filled, model.getMaxChosen(), itemsQuestionsCheckbox, filledCheckbox, model.getIsRequired());
                    }
                } else {
                    if (choiceIndex == model.getChoices().size() - 1) {
                        createCheckbox(model, holder, model.getChoices(), true, choiceIndex, false, model.getMaxChosen(), itemsQuestionsCheckbox, filledCheckbox, model.getIsRequired());
                    } else {
                        createCheckbox(model, holder, model.getChoices(), false, choiceIndex, false, model.getMaxChosen(), itemsQuestionsCheckbox, filledCheckbox, model.getIsRequired());
                    }
                }
            }
        } else {
            holder.checkboxGroup.setVisibility(View.GONE);
            holder.radioGroup.setVisibility(View.VISIBLE);

            for (int choiceIndex = 0; choiceIndex < model.getChoices().size(); choiceIndex++) {
                if (model.getCartQuestion() != null)
                    createRadio(model, holder, model.getChoices(), choiceIndex, model.getCartQuestion().items.get(choiceIndex).is_filled, model.getIsRequired());
                else
                    createRadio(model, holder, model.getChoices(), choiceIndex, false, model.getIsRequired());
            }
        }

        // The slide animation plays on every bind, including rebinds of a recycled row.
        setAnimation(holder.itemView, position);
    }

    private void setAnimation(View viewToAnimate, int position) {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_down_list);
        viewToAnimate.startAnimation(animation);
    }

    /**
     * Inflates the row layout and wraps it in the holder that bindView fills.
     */
    @Override
    public ItemIrdDetailHolder createViewHolder(ViewGroup parent) {
        return new ItemIrdDetailHolder(inflate(R.layout.item_card_ird_detail, parent));
    }

    /**
     * Builds one radio for choice index and adds it to the holder's radio group, setting its
     * checked state before the listener is attached.
     */
    private void createRadio(ItemIrdDetailModel model, final ItemIrdDetailHolder holder, final ArrayList<IrdV2MenuResponse.Data.ArrData.DataMenu.Details.Items.ItemsQuestions> items, final int index, boolean isChecked, final int isRequired) {
        IrdV2MenuResponse.Data.ArrData.DataMenu.Details.Items.ItemsQuestions item = items.get(index);
        RadioButton radio = new RadioButton(getContext());

        radio.setText(item.title);
        // The choice id serves as both tag and view id; RadioGroup tracks its single checked
        // button by view id, so choice ids in one row need to differ.
        radio.setTag(item.id);

        radio.setChecked(isChecked);
        radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the newly checked radio reports; the one the group unchecks gets isChecked
                // false and does nothing.
                if (isChecked) {
                    if (isRequired > 0) {
                        holder.imgRequired.setVisibility(View.VISIBLE);
                        holder.labelRequired.setVisibility(View.GONE);
                    } else {
                        holder.imgRequired.setVisibility(View.GONE);
                        holder.labelRequired.setVisibility(View.GONE);
                    }
                    ArrayList<IrdCartQuestion.Details.Items.ItemsQuestions> itemsQuestions = new ArrayList<>();
                    IrdCartQuestion.Details.Items item = new IrdCartQuestion.Details.Items();
                    item.is_filled = true;
                    // Builds one flag per choice with only the chosen index true, so with three
                    // choices and index 1 the list is false, true, false.
                    for (int i = 0; i < items.size(); i++) {
                        IrdCartQuestion.Details.Items.ItemsQuestions itemsQuestions1 = new IrdCartQuestion.Details.Items.ItemsQuestions();
                        if (i == index) {
                            itemsQuestions1.is_filled = true;
                        } else {
                            itemsQuestions1.is_filled = false;
                        }
                        itemsQuestions.add(itemsQuestions1);
                    }
                    mListener.onItemClicked(model.getParentIndexItem(), item, model.getIndexItem(), itemsQuestions);
                }
            }
        });

        radio.setTextSize(16);
        radio.setTextColor(getContext().getResources().getColor(R.color.title_card_reservation));
        radio.setId(item.id);
        radio.setButtonDrawable(R.drawable.calrolia_radiobutton);
        radio.setGravity(Gravity.CENTER_VERTICAL);
        radio.setCompoundDrawablePadding(32);
        radio.setPadding(AppUtils.dpToPixels(8), AppUtils.dpToPixels(12), 0, AppUtils.dpToPixels(14));

        // setChecked ran before the listener was attached, so a radio pre-checked from the cart is
        // reported here by hand, with the same visibility change and flag list as a tap.
        if (isChecked) {
            if (isRequired > 0) {
                holder.imgRequired.setVisibility(View.VISIBLE);
                holder.labelRequired.setVisibility(View.GONE);
            } else {
                holder.imgRequired.setVisibility(View.GONE);
                holder.labelRequired.setVisibility(View.GONE);
            }

            ArrayList<IrdCartQuestion.Details.Items.ItemsQuestions> itemsQuestions = new ArrayList<>();
            IrdCartQuestion.Details.Items item1 = new IrdCartQuestion.Details.Items();
            item1.is_filled = true;
            for (int i = 0; i < items.size(); i++) {
                IrdCartQuestion.Details.Items.ItemsQuestions itemsQuestions1 = new IrdCartQuestion.Details.Items.ItemsQuestions();
                if (i == index) {
                    itemsQuestions1.is_filled = true;
                } else {
                    itemsQuestions1.is_filled = false;
                }
                itemsQuestions.add(itemsQuestions1);
            }
            mListener.onItemClicked(model.getParentIndexItem(), item1, model.getIndexItem(), itemsQuestions);
        }

        // Full width and wrapped height so each radio takes its own line inside the group.
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        holder.radioGroup.addView(radio, params);

    }

    /**
     * Builds one checkbox for choice index plus a 1dp divider, sharing the two per-bind lists with
     * the row's other checkboxes.
     */
    private void createCheckbox(ItemIrdDetailModel model, final ItemIrdDetailHolder holder, final ArrayList<IrdV2MenuResponse.Data.ArrData.DataMenu.Details.Items.ItemsQuestions> items, boolean isLastItem, final int index, boolean is_filled, final int maxChosen, final ArrayList<IrdCartQuestion.Details.Items.ItemsQuestions> itemsQuestionsCheckbox, final ArrayList<String> filledCheckbox, final int isRequired) {
        IrdV2MenuResponse.Data.ArrData.DataMenu.Details.Items.ItemsQuestions item = items.get(index);
        final CheckBox cb = new CheckBox(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, AppUtils.dpToPixels(1));
        View line = new View(getContext());

        line.setBackgroundResource(R.drawable.line_divider);
        line.setLayoutParams(params1);
        // One flag entry is appended per call; since bindView calls this in index order, the entry
        // at index belongs to this choice when the listener reads it later.
        itemsQuestionsCheckbox.add(new IrdCartQuestion.Details.Items.ItemsQuestions());
        cb.setText(item.title);
        cb.setTag(item.id);
        // Set before the listener is attached, so this initial state does not fire
        // onCheckedChanged; the is_filled block further down reports it instead.
        cb.setChecked(is_filled);

        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Undo the check once the maximum number of choices is already reached
                if (maxChosen > 0 && filledCheckbox.size() >= maxChosen && isChecked) {
                    cb.setChecked(false);
                } else {
                    cb.setChecked(isChecked);

                    if (isChecked) {
                        // Ids are kept as strings; remove drops the first equal string, so a box
                        // unchecked that never added its id leaves the list unchanged.
                        filledCheckbox.add(item.id + "");
                    } else {
                        filledCheckbox.remove(item.id + "");
                    }

                    // The shared list object is passed to the listener as is and changes again on
                    // later taps.
                    itemsQuestionsCheckbox.get(index).is_filled = isChecked;

                    // The reported item's flag is true while at least one box in the row is
                    // checked; for a required row the label returns once every box is unchecked,
                    // and the image shows while one or more are checked.
                    if (filledCheckbox.isEmpty()) {
                        if (isRequired > 0) {
                            holder.imgRequired.setVisibility(View.GONE);
                            holder.labelRequired.setVisibility(View.VISIBLE);
                        } else {
                            holder.imgRequired.setVisibility(View.GONE);
                            holder.labelRequired.setVisibility(View.GONE);
                        }

                        IrdCartQuestion.Details.Items newItem = new IrdCartQuestion.Details.Items();
                        newItem.is_filled = false;
                        mListener.onItemClicked(model.getParentIndexItem(), newItem, model.getIndexItem(), itemsQuestionsCheckbox);
                    } else {
                        if (isRequired > 0) {
                            holder.imgRequired.setVisibility(View.VISIBLE);
                            holder.labelRequired.setVisibility(View.GONE);
                        } else {
                            holder.imgRequired.setVisibility(View.GONE);
                            holder.labelRequired.setVisibility(View.GONE);
                        }

                        IrdCartQuestion.Details.Items newItem = new IrdCartQuestion.Details.Items();
                        newItem.is_filled = true;
                        mListener.onItemClicked(model.getParentIndexItem(), newItem, model.getIndexItem(),itemsQuestionsCheckbox);
                    }
                }
            }
        });

        cb.setId(item.id);

        cb.setTextSize(16);
        cb.setTextColor(getContext().getResources().getColor(R.color.title_card_reservation));
        cb.setButtonDrawable(R.drawable.calrolia_checkbox);
        cb.setGravity(Gravity.CENTER_VERTICAL);
        cb.setCompoundDrawablePadding(32);
        cb.setPadding(AppUtils.dpToPixels(8), AppUtils.dpToPixels(12), 0, AppUtils.dpToPixels(14));
        cb.setLayoutParams(params);

        // A box pre-checked from the cart is counted and flagged here so the limit check sees it;
        // because its id was just added, the list is not empty and the listener is told the row
        // has a selection.
        if (is_filled) {
            filledCheckbox.add(item.id + "");
            itemsQuestionsCheckbox.get(index).is_filled = is_filled;

            if (filledCheckbox.isEmpty()) {
                if (isRequired > 0) {
                    holder.imgRequired.setVisibility(View.GONE);
                    holder.labelRequired.setVisibility(View.VISIBLE);
                } else {
                    holder.imgRequired.setVisibility(View.GONE);
                    holder.labelRequired.setVisibility(View.GONE);
                }

                IrdCartQuestion.Details.Items newItem = new IrdCartQuestion.Details.Items();
                newItem.is_filled = false;
                mListener.onItemClicked(model.getParentIndexItem(), newItem, model.getIndexItem(),itemsQuestionsCheckbox);
            } else {
                if (isRequired > 0) {
                    holder.imgRequired.setVisibility(View.VISIBLE);
                    holder.labelRequired.setVisibility(View.GONE);
                } else {
                    holder.imgRequired.setVisibility(View.GONE);
                    holder.labelRequired.setVisibility(View.GONE);
                }

                IrdCartQuestion.Details.Items newItem = new IrdCartQuestion.Details.Items();
                newItem.is_filled = true;
                mListener.onItemClicked(model.getParentIndexItem(), newItem, model.getIndexItem(),itemsQuestionsCheckbox);
            }
        }

        holder.checkboxGroup.addView(cb);
        // The divider is added only between boxes, never after the last.
        if (!isLastItem)
            holder.checkboxGroup.addView(line);

    }
}
