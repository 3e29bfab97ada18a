package com.calbevex.easytouch;

/**
 * The delete button set by enterEditMode; it does what ItemRemoveClickListener does.
 */
final class ItemDeleteClickListener extends ItemRemoveClickListener {
  ItemDeleteClickListener(EasyTouchService service) {
    super(service);
  }
}
