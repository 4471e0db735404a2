package me.draviro.amp.ticket;

/**
 * The editable flag marks the statuses getByHelper matches. Only OPEN has it.
 */
public enum TicketStatus {

    OPEN(true), CLOSED(false), ANSWERED(false);

    private final boolean editable;

    TicketStatus(boolean editable) {
        this.editable = editable;
    }

    public boolean isEditable() {
        return editable;
    }

}
