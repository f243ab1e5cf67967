/*
 * Callbacks reporting success with an order id or failure with a message, plus a matching pair for
 * a reject action.
 */
package com.draralin.Delegates;

public interface CarWebViewDelgate extends BaseDelegate{

    public void  onSuccess( String orderId);

    public void  onFailure(String msg);

    public void  onRejectSuccess();

    public void  onRejectFailure(String msg);
}
