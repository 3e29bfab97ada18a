package com.calbevex.assistivetouch.pink.recent;

/**
 * 用于删除一个选项
 */
public interface OnCloseItemListener {

	/**
	 * 根据位置来删除对应的项目
	 *
	 * @param position 选项的位置
	 */
	void removeItem(int position);
}
