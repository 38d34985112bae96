package com.elveza.app.interfaces;

/**
 * What an order's detail screen hears back from its presenter (OrderPresent).
 */
public interface OrderView {
    /** The application (or the request to drop out) was cancelled. */
    void cancelApplyResult();

    /** The order was deleted. */
    void deleteOrder();
}
