package com.stfalcon.chatkit.messages;

import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.commons.models.MessageContentType;

/**
 * Stand-in for the ChatKit library fork (not served): the item layouts MessagesListAdapter
 * inflates, one per kind of message (text, image, reference, text receipt) and direction.
 */
public class MessageHolders {

    private int incomingText;
    private int outcomingText;
    private int incomingImage;
    private int outcomingImage;
    private int incomingReference;
    private int outcomingReference;
    private int incomingTextReceipt;
    private int outcomingTextReceipt;

    public MessageHolders setIncomingTextLayout(int layout) {
        incomingText = layout;
        return this;
    }

    public MessageHolders setOutcomingTextLayout(int layout) {
        outcomingText = layout;
        return this;
    }

    public MessageHolders setIncomingImageLayout(int layout) {
        incomingImage = layout;
        return this;
    }

    public MessageHolders setOutcomingImageLayout(int layout) {
        outcomingImage = layout;
        return this;
    }

    public MessageHolders setIncomingReferenceLayout(int layout) {
        incomingReference = layout;
        return this;
    }

    public MessageHolders setOutcomingReferenceLayout(int layout) {
        outcomingReference = layout;
        return this;
    }

    public MessageHolders setIncomingTextReceiptLayout(int layout) {
        incomingTextReceipt = layout;
        return this;
    }

    public MessageHolders setOutcomingTextReceiptLayout(int layout) {
        outcomingTextReceipt = layout;
        return this;
    }

    /**
     * The layout for a message: by its transaction type (reference, text receipt, receipt), then
     * by an image url, else the text layout of that direction.
     */
    int getLayout(IMessage message, boolean outcoming) {
        String type = message instanceof MessageContentType.Transaction
                ? ((MessageContentType.Transaction) message).getTransactionMsgType() : null;
        int layout = 0;
        if ("MESSAGE_REFERENCE".equalsIgnoreCase(type)) {
            layout = outcoming ? outcomingReference : incomingReference;
        } else if ("MESSAGE_TEXT_RECEIPT".equalsIgnoreCase(type)) {
            layout = outcoming ? outcomingTextReceipt : incomingTextReceipt;
        } else if ("MESSAGE_RECEIPT".equalsIgnoreCase(type) || (message instanceof MessageContentType.Image
                && ((MessageContentType.Image) message).getImageUrl() != null)) {
            layout = outcoming ? outcomingImage : incomingImage;
        }
        return layout != 0 ? layout : (outcoming ? outcomingText : incomingText);
    }
}
