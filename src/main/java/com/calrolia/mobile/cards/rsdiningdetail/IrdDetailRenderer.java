/*
 * Renders one menu question card whose choices appear either as a radio group for a single answer
 * or as a column of checkboxes for multiple answers, and reports selection changes to a Listener.
 * bindView clears the holder, builds a fresh nested adapter for sub-questions, and calls
 * createRadio or createCheckbox for each choice in index order. Those methods add the button,
 * preload any saved answer from the cart question, and attach a change listener that updates the
 * shared sub-question list, the required indicator and the cart answer list. Sub-question clicks
 * from ItemIrdDetailRenderer come back through ListenerItems and go on to onItemQuestionClicked.
 */
package com.calrolia.mobile.cards.rsdiningdetail;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;
import com.calrolia.mobile.data.model.IrdV2MenuResponse;
import com.calrolia.mobile.models.IrdCartQuestion;
import com.calrolia.mobile.rendererrecyclerviewadapter.RendererRecyclerViewAdapter;
import com.calrolia.mobile.rendererrecyclerviewadapter.ViewRenderer;
import com.calrolia.mobile.utils.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class IrdDetailRenderer extends ViewRenderer<IrdDetailModel, IrdDetailHolder> {

    /**
     * Receives both the per-card answer reports and the forwarded sub-question clicks; every
     * change path calls it, so it has to be non-null.
     */
    private final Listener mListener;
    /**
     * Replaced on every bindView; the button listeners capture the adapter passed to createRadio
     * or createCheckbox, so each bound card keeps updating its own adapter even after this field
     * points to a newer one.
     */
    private RendererRecyclerViewAdapter mRecyclerViewAdapter;

    /**
     * Column count of the nested sub-question grid.
     */
    public static final int MAX_SPAN_COUNT = 3;

    public IrdDetailRenderer(int type, Context context, Listener listener) {
        super(type, context);
        mListener = listener;
    }

    /**
     * Rebuilds the card from scratch because the holder may be recycled, so old buttons are
     * removed before new ones are added. The four lists are created per bind and shared by all
     * buttons of this card, so together they hold its live selection state. isRequired, isMultiple
     * and maxChosen count as set only when greater than zero.
     */
    @Override
    public void bindView(IrdDetailModel model, final IrdDetailHolder holder, final int position) {
        // ids_check_box holds the ids of checked boxes as strings, and its size is what the
        // maxChosen limit is tested against; cartItems_checkbox gets one entry per choice,
        // appended by createCheckbox in index order.
        ArrayList<String> ids_check_box = new ArrayList<>();
        ArrayList<IrdCartQuestion.Details.Items> cartItems_checkbox = new ArrayList<>();
        // These collect the tagged models of selected choices that carry sub-questions; they
        // become the nested adapter's items.
        final ArrayList<ItemIrdDetailModel> baseItemModelsQuestion_radio = new ArrayList<>();
        final ArrayList<ItemIrdDetailModel> baseItemModelsQuestion_checkbox = new ArrayList<>();

        // clearCheck after removing the children resets the group's remembered checked id, so a
        // recycled holder does not carry a selection over.
        holder.radioGroup.removeAllViews();
        holder.radioGroup.clearCheck();
        holder.checkboxGroup.removeAllViews();
        holder.txtTitle.setText(model.getTitle());
        // A new adapter per bind, so sub-question rows of the item previously shown in this holder
        // are not reused.
        mRecyclerViewAdapter = new RendererRecyclerViewAdapter();
        mRecyclerViewAdapter.registerRenderer(new ItemIrdDetailRenderer(ItemIrdDetailModel.TYPE_CARD, getContext(), new ListenerItems()));

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), MAX_SPAN_COUNT);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Every row spans all three columns, so the grid lays the sub-questions out as a
                // single column.
                return MAX_SPAN_COUNT;
            }
        });

        holder.mRecyclerView.setLayoutManager(layoutManager);
        holder.mRecyclerView.setAdapter(mRecyclerViewAdapter);

        // Initial state of the indicator: a required question shows its label and hides the icon;
        // the button handlers show the icon only once a choice is selected.
        if (model.getIsRequired() > 0) {
            holder.labelRequired.setVisibility(View.VISIBLE);
            holder.imgRequired.setVisibility(View.GONE);
        } else {
            holder.labelRequired.setVisibility(View.GONE);
            holder.imgRequired.setVisibility(View.GONE);
        }

        // Multiple-answer questions use checkboxes; with maxChosen 2 the info line shows the
        // choose-up-to text formatted with 2, and with 0 there is no limit and the line is hidden.
        if (model.getIsMultiple() > 0) {
            if (model.getMaxChosen() > 0) {
                holder.txtInfo.setVisibility(View.VISIBLE);
                holder.txtInfo.setText(getContext().getResources().getString(R.string.ird_detail_choose_upto, model.getMaxChosen()));
            } else {
                holder.txtInfo.setVisibility(View.GONE);
            }

            holder.checkboxGroup.setVisibility(View.VISIBLE);
            holder.radioGroup.setVisibility(View.GONE);

            // Each choice becomes an ItemIrdDetailModel carrying its sub-questions, its index i
            // and the card position; a saved cart question is read by the same index, so it needs
            // at least as many items as there are choices, and its is_filled presets the box.
            for (int i = 0; i < model.getChoices().size(); i++) {
                final ArrayList<IrdV2MenuResponse.Data.ArrData.DataMenu.Details.Items.ItemsQuestions> itemsQuestions1 = new ArrayList<>();
                final IrdV2MenuResponse.Data.ArrData.DataMenu.Details.Items item1 = model.getChoices().get(i);

                for (IrdV2MenuResponse.Data.ArrData.DataMenu.Details.Items.ItemsQuestions e : item1.items) {
                    itemsQuestions1.add(e);
                }

                if (model.getCartQuestion() != null) {
                    // Only the last choice passes last as true, so no divider follows it.
                    if (i == model.getChoices().size() - 1) {
                        createCheckbox(new ItemIrdDetailModel(ItemIrdDetailModel.TYPE_CARD, item1.id, item1.question, item1.is_multiple, item1.is_required, item1.max_chosen, itemsQuestions1, item1.order, i, position,
                                        model.getCartQuestion().items.get(i)),
                                holder, model.getChoices(), i, true, baseItemModelsQuestion_checkbox, position,
                                model.getCartQuestion().items.get(i).is_filled, model.getMaxChosen(), cartItems_checkbox, ids_check_box, model.getIsRequired(),
                                holder.mRecyclerView, mRecyclerViewAdapter);
                    } else {
                        createCheckbox(new ItemIrdDetailModel(ItemIrdDetailModel.TYPE_CARD, item1.id, item1.question, item1.is_multiple, item1.is_required, item1.max_chosen, itemsQuestions1, item1.order, i, position,
                                        model.getCartQuestion().items.get(i)),
                                holder, model.getChoices(), i, false, baseItemModelsQuestion_checkbox, position,
                                model.getCartQuestion().items.get(i).is_filled, model.getMaxChosen(), cartItems_checkbox, ids_check_box, model.getIsRequired(),
                                holder.mRecyclerView, mRecyclerViewAdapter);
                    }
                } else {
                    // Without a cart question nothing is preset: isFilled is false and the model's
                    // cart entry is null.
                    if (i == model.getChoices().size() - 1) {
                        createCheckbox(new ItemIrdDetailModel(ItemIrdDetailModel.TYPE_CARD, item1.id, item1.question, item1.is_multiple, item1.is_required, item1.max_chosen, itemsQuestions1, item1.order, i, position, null),
                                holder, model.getChoices(), i, true, baseItemModelsQuestion_checkbox, position, false, model.getMaxChosen(), cartItems_checkbox, ids_check_box, model.getIsRequired(),
                                holder.mRecyclerView, mRecyclerViewAdapter);
                    } else {
                        createCheckbox(new ItemIrdDetailModel(ItemIrdDetailModel.TYPE_CARD, item1.id, item1.question, item1.is_multiple, item1.is_required, item1.max_chosen, itemsQuestions1, item1.order, i, position, null),
                                holder, model.getChoices(), i, false, baseItemModelsQuestion_checkbox, position, false, model.getMaxChosen(), cartItems_checkbox, ids_check_box, model.getIsRequired(),
                                holder.mRecyclerView, mRecyclerViewAdapter);
                    }
                }
            }
        } else {
            holder.checkboxGroup.setVisibility(View.GONE);
            holder.radioGroup.setVisibility(View.VISIBLE);

            for (int i = 0; i < model.getChoices().size(); i++) {
                final ArrayList<IrdV2MenuResponse.Data.ArrData.DataMenu.Details.Items.ItemsQuestions> itemsQuestions = new ArrayList<>();
                final IrdV2MenuResponse.Data.ArrData.DataMenu.Details.Items item = model.getChoices().get(i);

                for (IrdV2MenuResponse.Data.ArrData.DataMenu.Details.Items.ItemsQuestions e : item.items) {
                    itemsQuestions.add(e);
                }

                // Same index rule as the checkbox branch: the cart question item at i presets the
                // radio for choice i.
                if (model.getCartQuestion() != null) {
                    createRadio(new ItemIrdDetailModel(ItemIrdDetailModel.TYPE_CARD, item.id, item.question, item.is_multiple, item.is_required, item.max_chosen, itemsQuestions, item.order, i, position, model.getCartQuestion().items.get(i)),
                            holder, model.getChoices(), i, baseItemModelsQuestion_radio, position,
                            model.getCartQuestion().items.get(i).is_filled, model.getIsRequired(), holder.mRecyclerView, mRecyclerViewAdapter);
                } else {
                    createRadio(new ItemIrdDetailModel(ItemIrdDetailModel.TYPE_CARD, item.id, item.question, item.is_multiple, item.is_required, item.max_chosen, itemsQuestions, item.order, i, position, null),
                            holder, model.getChoices(), i, baseItemModelsQuestion_radio, position, false, model.getIsRequired(), holder.mRecyclerView, mRecyclerViewAdapter);
                }
            }
        }
    }

    /**
     * The holder's views are looked up from the card_ird_detail layout.
     */
    @Override
    public IrdDetailHolder createViewHolder(ViewGroup parent) {
        return new IrdDetailHolder(inflate(R.layout.card_ird_detail, parent));
    }

    /**
     * Adds one radio button for choices[pos] to the card's radio group. The checked state is set
     * before the listener is attached, so a preset answer does not fire it; the isFilled block
     * near the end repeats the listener's checked path by hand. Each report sends a fresh list
     * with one entry per choice in which only index pos is filled, e.g. 3 choices and pos 1 give
     * false, true, false.
     */
    private void createRadio(final ItemIrdDetailModel itemIrdDetailModel, final IrdDetailHolder holder, ArrayList<IrdV2MenuResponse.Data.ArrData.DataMenu.Details.Items> choices, int pos, final ArrayList<ItemIrdDetailModel> baseItemModelsQuestion,
                             final int parentPos, boolean isFilled, final int isRequired, RecyclerView recyclerView, RendererRecyclerViewAdapter recyclerViewAdapter) {
        final IrdV2MenuResponse.Data.ArrData.DataMenu.Details.Items item = choices.get(pos);

        RadioButton rdButton = new RadioButton(getContext());
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The tag is the model the listener adds to or removes from the sub-question list; removal
        // matches this same instance.
        rdButton.setTag(itemIrdDetailModel);
        rdButton.setChecked(isFilled);
        rdButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                ItemIrdDetailModel itemIrdDetailModel1 = (ItemIrdDetailModel) rdButton.getTag();

                // Only choices with sub-questions enter the nested list; when another radio in the
                // group is checked, the group unchecks this one, which arrives here with b false
                // and is removed, so the list follows the current answer.
                if ((itemIrdDetailModel1.getChoices() != null) && (!itemIrdDetailModel1.getChoices().isEmpty())) {
                    if (b) {
                        baseItemModelsQuestion.add(itemIrdDetailModel1);
                    } else {
                        baseItemModelsQuestion.remove(itemIrdDetailModel1);
                    }

                    // The adapter is reattached and given the whole list on every change, so the
                    // nested grid shows exactly the list's contents.
                    recyclerView.setAdapter(recyclerViewAdapter);
                    recyclerViewAdapter.setItems(baseItemModelsQuestion);
                }

                // Only the newly checked button reports to the listener; the button being
                // unchecked only updates the nested list.
                if (b) {
                    if (isRequired > 0) {
                        holder.imgRequired.setVisibility(View.VISIBLE);
                        holder.labelRequired.setVisibility(View.GONE);
                    } else {
                        holder.imgRequired.setVisibility(View.GONE);
                        holder.labelRequired.setVisibility(View.GONE);
                    }

                    ArrayList<IrdCartQuestion.Details.Items> cartItems = new ArrayList<>();
                    IrdCartQuestion.Details details = new IrdCartQuestion.Details();
                    details.is_filled = true;

                    for (int i = 0; i < choices.size(); i++) {
                        IrdCartQuestion.Details.Items items = new IrdCartQuestion.Details.Items();
                        if (i == pos) {
                            items.is_filled = true;
                        } else {
                            items.is_filled = false;
                        }

                        cartItems.add(items);
                    }

                    mListener.onItemClicked(details, parentPos, cartItems);
                }
            }
        });

        rdButton.setText(item.title);
        rdButton.setTextSize(16f);
        rdButton.setTextColor(getContext().getResources().getColor(R.color.title_card_reservation));
        // The choice id becomes the view id, which RadioGroup uses to track the checked button and
        // keep only one checked.
        rdButton.setId(item.id);
        rdButton.setButtonDrawable(R.drawable.calrolia_radiobutton);
        rdButton.setGravity(Gravity.CENTER_VERTICAL);
        rdButton.setCompoundDrawablePadding(32);
        rdButton.setPadding(AppUtils.dpToPixels(8), AppUtils.dpToPixels(12), 0, AppUtils.dpToPixels(14));

        // Replays the checked path for a saved answer, so the listener learns of it during bind.
        if (isFilled) {
            ItemIrdDetailModel itemIrdDetailModel1 = (ItemIrdDetailModel) rdButton.getTag();

            if ((itemIrdDetailModel1.getChoices() != null) && (!itemIrdDetailModel1.getChoices().isEmpty())) {
                baseItemModelsQuestion.add(itemIrdDetailModel1);
                recyclerView.setAdapter(recyclerViewAdapter);
                recyclerViewAdapter.setItems(baseItemModelsQuestion);
            }

            if (isRequired > 0) {
                holder.imgRequired.setVisibility(View.VISIBLE);
                holder.labelRequired.setVisibility(View.GONE);
            } else {
                holder.imgRequired.setVisibility(View.GONE);
                holder.labelRequired.setVisibility(View.GONE);
            }

            ArrayList<IrdCartQuestion.Details.Items> cartItems = new ArrayList<>();
            IrdCartQuestion.Details details = new IrdCartQuestion.Details();
            details.is_filled = true;

            for (int i = 0; i < choices.size(); i++) {
                IrdCartQuestion.Details.Items items = new IrdCartQuestion.Details.Items();
                if (i == pos) {
                    items.is_filled = true;
                } else {
                    items.is_filled = false;
                }

                cartItems.add(items);
            }

            mListener.onItemClicked(details, parentPos, cartItems);
        }

        // Adding an already checked button makes the group record it as checked, so a later check
        // of another button unchecks it.
        holder.radioGroup.addView(rdButton, params);
    }

    /**
     * Adds one checkbox for choices[pos], plus a divider after it unless it is the last. It
     * appends a blank cart entry for this choice before anything reads cartItems.get(pos), so
     * calls must come in index order starting at 0. All checkboxes of a card share ids_check_box,
     * cartItems and the sub-question list. Every report hands the listener that same cartItems
     * object, with details.is_filled true while at least one box is checked.
     */
    private void createCheckbox(final ItemIrdDetailModel itemIrdDetailModel, final IrdDetailHolder holder, ArrayList<IrdV2MenuResponse.Data.ArrData.DataMenu.Details.Items> choices,
                                final int pos, boolean last, final ArrayList<ItemIrdDetailModel> baseItemModelsQuestion, final int parentPos, boolean isFilled,
                                final int maxChosen, final ArrayList<IrdCartQuestion.Details.Items> cartItems, final ArrayList<String> ids_check_box, final int isRequired, RecyclerView recyclerView,
                                RendererRecyclerViewAdapter recyclerViewAdapter) {
        final IrdV2MenuResponse.Data.ArrData.DataMenu.Details.Items item = choices.get(pos);

        final CheckBox cb = new CheckBox(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 1 dp line used as the divider between boxes.
        LinearLayout.LayoutParams paramsDivider = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, AppUtils.dpToPixels(1));

        View viewDivider = new View(getContext());
        viewDivider.setBackgroundResource(R.drawable.line_divider);
        viewDivider.setLayoutParams(paramsDivider);

        cartItems.add(new IrdCartQuestion.Details.Items());

        // Set before the listener is attached, so the preset state does not fire it; the isFilled
        // block below handles it instead.
        cb.setChecked(isFilled);
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // cekStat holds the state that ends up in this choice's cart entry.
                final boolean[] cekStat = {b};

                // Once the selection limit is reached, a new check is undone
                if ((maxChosen > 0) && (ids_check_box.size() >= maxChosen)) {
                    // Unchecking re-enters this listener with b false; the count is unchanged, so
                    // that call takes the branch below, where removing an id or model that was
                    // never added changes nothing, and it reports the current selection. Example:
                    // maxChosen 2 with two ids stored, a third check ends with that box unchecked
                    // and two ids kept.
                    if (cekStat[0]) {
                        cekStat[0] = false;
                        cb.setChecked(cekStat[0]);
                    } else {
                        // Here b is false, an uncheck at the limit; setting the state the box
                        // already has does not fire the listener again.
                        cb.setChecked(b);
                        ItemIrdDetailModel itemIrdDetailModel1 = (ItemIrdDetailModel) cb.getTag();

                        if ((itemIrdDetailModel1.getChoices() != null) && (!itemIrdDetailModel1.getChoices().isEmpty())) {
                            if (b) {
                                baseItemModelsQuestion.add(itemIrdDetailModel1);
                            } else {
                                baseItemModelsQuestion.remove(itemIrdDetailModel1);
                            }

                            // Keeps sub-questions in ascending order whatever the click order;
                            // orders 3 and 1 compare to 2, so the order-1 item comes first.
                            Collections.sort(baseItemModelsQuestion, new Comparator<ItemIrdDetailModel>() {
                                @Override
                                public int compare(ItemIrdDetailModel p1, ItemIrdDetailModel p2) {
                                    return p1.getOrder() - p2.getOrder();
                                }
                            });

                            recyclerView.setAdapter(recyclerViewAdapter);
                            recyclerViewAdapter.setItems(baseItemModelsQuestion);
                        }

                        if (b) {
                            // The id is stored as a string, so remove matches by value rather than
                            // by list index.
                            ids_check_box.add(String.valueOf(item.id));
                        } else {
                            ids_check_box.remove(String.valueOf(item.id));
                        }

                        // Only this choice's own cart entry changes; the others keep their state.
                        cartItems.get(pos).is_filled = cekStat[0];

                        // No box is checked: a required card goes back to showing its label, and
                        // the listener gets is_filled false.
                        if (ids_check_box.isEmpty()) {
                            if (isRequired > 0) {
                                holder.imgRequired.setVisibility(View.GONE);
                                holder.labelRequired.setVisibility(View.VISIBLE);
                            } else {
                                holder.imgRequired.setVisibility(View.GONE);
                                holder.labelRequired.setVisibility(View.GONE);
                            }

                            IrdCartQuestion.Details details = new IrdCartQuestion.Details();
                            details.is_filled = false;
                            mListener.onItemClicked(details, parentPos, cartItems);
                        } else {
                            if (isRequired > 0) {
                                holder.imgRequired.setVisibility(View.VISIBLE);
                                holder.labelRequired.setVisibility(View.GONE);
                            } else {
                                holder.imgRequired.setVisibility(View.GONE);
                                holder.labelRequired.setVisibility(View.GONE);
                            }

                            IrdCartQuestion.Details details = new IrdCartQuestion.Details();
                            details.is_filled = true;
                            mListener.onItemClicked(details, parentPos, cartItems);
                        }
                    }
                } else {
                    // Below the limit, or with no limit: the change is applied as given.
                    cekStat[0] = b;
                    cb.setChecked(cekStat[0]);
                    ItemIrdDetailModel itemIrdDetailModel1 = (ItemIrdDetailModel) cb.getTag();

                    if ((itemIrdDetailModel1.getChoices() != null) && (!itemIrdDetailModel1.getChoices().isEmpty())) {
                        if (b) {
                            baseItemModelsQuestion.add(itemIrdDetailModel1);
                        } else {
                            baseItemModelsQuestion.remove(itemIrdDetailModel1);
                        }

                        Collections.sort(baseItemModelsQuestion, new Comparator<ItemIrdDetailModel>() {
                            @Override
                            public int compare(ItemIrdDetailModel p1, ItemIrdDetailModel p2) {
                                return p1.getOrder() - p2.getOrder();
                            }
                        });

                        recyclerView.setAdapter(recyclerViewAdapter);
                        recyclerViewAdapter.setItems(baseItemModelsQuestion);
                    }

                    if (b) {
                        ids_check_box.add(String.valueOf(item.id));
                    } else {
                        ids_check_box.remove(String.valueOf(item.id));
                    }

                    cartItems.get(pos).is_filled = cekStat[0];

                    // Same indicator and report rules as in the limit branch.
                    if (ids_check_box.isEmpty()) {
                        if (isRequired > 0) {
                            holder.imgRequired.setVisibility(View.GONE);
                            holder.labelRequired.setVisibility(View.VISIBLE);
                        } else {
                            holder.imgRequired.setVisibility(View.GONE);
                            holder.labelRequired.setVisibility(View.GONE);
                        }

                        IrdCartQuestion.Details details = new IrdCartQuestion.Details();
                        details.is_filled = false;
                        mListener.onItemClicked(details, parentPos, cartItems);
                    } else {
                        if (isRequired > 0) {
                            holder.imgRequired.setVisibility(View.VISIBLE);
                            holder.labelRequired.setVisibility(View.GONE);
                        } else {
                            holder.imgRequired.setVisibility(View.GONE);
                            holder.labelRequired.setVisibility(View.GONE);
                        }

                        IrdCartQuestion.Details details = new IrdCartQuestion.Details();
                        details.is_filled = true;
                        mListener.onItemClicked(details, parentPos, cartItems);
                    }
                }
            }
        });

        cb.setTag(itemIrdDetailModel);
        cb.setText(item.title);
        cb.setId(item.id);
        cb.setTextSize(16f);
        cb.setTextColor(getContext().getResources().getColor(R.color.title_card_reservation));
        cb.setButtonDrawable(R.drawable.calrolia_checkbox);
        cb.setGravity(Gravity.CENTER_VERTICAL);
        cb.setCompoundDrawablePadding(32);
        cb.setPadding(AppUtils.dpToPixels(8), AppUtils.dpToPixels(12), 0, AppUtils.dpToPixels(14));
        cb.setLayoutParams(params);

        // Replays a saved answer during bind: its id counts toward maxChosen for later clicks, and
        // with that id just added the card is reported as answered.
        if (isFilled) {
            ItemIrdDetailModel itemIrdDetailModel1 = (ItemIrdDetailModel) cb.getTag();

            if ((itemIrdDetailModel1.getChoices() != null) && (!itemIrdDetailModel1.getChoices().isEmpty())) {
                baseItemModelsQuestion.add(itemIrdDetailModel1);
                Collections.sort(baseItemModelsQuestion, new Comparator<ItemIrdDetailModel>() {
                    @Override
                    public int compare(ItemIrdDetailModel p1, ItemIrdDetailModel p2) {
                        return p1.getOrder() - p2.getOrder();
                    }
                });
                recyclerView.setAdapter(recyclerViewAdapter);
                recyclerViewAdapter.setItems(baseItemModelsQuestion);
            }

            ids_check_box.add(String.valueOf(item.id));
            cartItems.get(pos).is_filled = isFilled;

            if (ids_check_box.isEmpty()) {
                if (isRequired > 0) {
                    holder.imgRequired.setVisibility(View.GONE);
                    holder.labelRequired.setVisibility(View.VISIBLE);
                } else {
                    holder.imgRequired.setVisibility(View.GONE);
                    holder.labelRequired.setVisibility(View.GONE);
                }

                IrdCartQuestion.Details details = new IrdCartQuestion.Details();
                details.is_filled = false;
                mListener.onItemClicked(details, parentPos, cartItems);
            } else {
                if (isRequired > 0) {
                    holder.imgRequired.setVisibility(View.VISIBLE);
                    holder.labelRequired.setVisibility(View.GONE);
                } else {
                    holder.imgRequired.setVisibility(View.GONE);
                    holder.labelRequired.setVisibility(View.GONE);
                }

                IrdCartQuestion.Details details = new IrdCartQuestion.Details();
                details.is_filled = true;
                mListener.onItemClicked(details, parentPos, cartItems);
            }
        }

        // A divider follows every box except the last, so the boxes are separated without a
        // trailing line.
        holder.checkboxGroup.addView(cb);

        if (!last)
            holder.checkboxGroup.addView(viewDivider);
    }

    /**
     * Bridges the nested renderer's callback to the outer listener, passing every argument through
     * unchanged.
     */
    private class ListenerItems implements ItemIrdDetailRenderer.Listener {

        @Override
        public void onItemClicked(int parentPos, IrdCartQuestion.Details.Items question, int pos, ArrayList<IrdCartQuestion.Details.Items.ItemsQuestions> parentQuestions) {
            mListener.onItemQuestionClicked(parentPos, question, pos, parentQuestions);
        }
    }

    /**
     * onItemClicked reports the card's answer at adapter position pos with one cart entry per
     * choice; onItemQuestionClicked relays a sub-question click.
     */
    public interface Listener {
        void onItemClicked(IrdCartQuestion.Details details, int pos, ArrayList<IrdCartQuestion.Details.Items> cartItems);

        void onItemQuestionClicked(int parentPos, IrdCartQuestion.Details.Items itemsQuestions, int pos, ArrayList<IrdCartQuestion.Details.Items.ItemsQuestions> parentQuestions);
    }

}
