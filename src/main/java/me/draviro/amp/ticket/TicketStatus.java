package me.draviro.amp.ticket;

/**
 * The editable flag marks the statuses getByHelper matches. OPEN and ANSWERED have it, so a
 * helper keeps the ticket they took.
 */
public enum TicketStatus {

    OPEN(true), CLOSED(false), ANSWERED(true);

    private final boolean editable;

    TicketStatus(boolean editable) {
        this.editable = editable;
    }

    public boolean isEditable() {
        return editable;
    }

}
