/*
 * First-in, first-out list of Player objects over an ItemList. pop reads at readIndex and advances
 * it, so entries stay unread while getReadIndex is below getAddedCount.
 */
package unnamed;

public class EventQueue 
{
	private int addedCount;
	private int readIndex;
	
	ItemList items;
	
	public EventQueue() 
	{
		items=new ItemList();
	}
	
	public void push(Player _player) 
	{
		items.add(_player);
		addedCount++;
	}
	
	public Player pop() 
	{
		return((Player)items.get(readIndex++));
	}
	
	public int getAddedCount() 
	{
		return addedCount;
	}
	
	public int getReadIndex() 
	{
		return readIndex;
	}
}
