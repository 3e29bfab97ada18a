package com.calbevex.assistivetouch.pink.adapter;

import com.calbevex.easytouch.ItemRemoveClickListener;

/**
 * The edit-mode delete icon of a slot: the slot is cleared by the service, as the service's own
 * delete buttons do.
 */
final class DeleteItemClickListener extends ItemRemoveClickListener {

    DeleteItemClickListener(MainPanelAdapter adapter) {
        super(adapter.service);
    }

}
