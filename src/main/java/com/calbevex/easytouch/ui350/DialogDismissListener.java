/*
 * Handles the positive button of the dialog that AdminDeactivateSpan shows; onClick does nothing,
 * so the button only closes the dialog, which AlertDialog does by default.
 */
package com.calbevex.easytouch.ui350;

import android.content.DialogInterface;

final class DialogDismissListener
    implements DialogInterface.OnClickListener
{	final AdminDeactivateSpan owner;
	DialogDismissListener(AdminDeactivateSpan owner){
		this.owner=owner;
	}

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
    }
}
