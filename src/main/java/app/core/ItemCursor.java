package app.core;

/**
 * Pairs a current item with an index, each with its own getter and setter.
 */
public interface ItemCursor {

	void setItem(CursorItem item);

	void setIndex(int index);

	CursorItem getItem();

	int getIndex();

}
