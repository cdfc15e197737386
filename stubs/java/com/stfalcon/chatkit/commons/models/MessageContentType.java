package com.stfalcon.chatkit.commons.models;

/**
 * Stand-in for the ChatKit library fork (not served): optional message contents that pick the
 * layout MessageHolders uses for a message.
 */
public interface MessageContentType extends IMessage {

    /** A message with a picture: drawn with the image layouts when the url is not null. */
    interface Image extends IMessage {

        String getImageUrl();
    }

    /**
     * Fork addition: a message carrying a transaction card. getTransactionMsgType() is
     * "MESSAGE_RECEIPT" (image layouts), "MESSAGE_REFERENCE" (reference layouts),
     * "MESSAGE_TEXT_RECEIPT" (text-receipt layouts) or null (a plain text or image message).
     */
    interface Transaction extends IMessage {

        String getTransactionMsgType();

        String getTransactionName();
    }
}
