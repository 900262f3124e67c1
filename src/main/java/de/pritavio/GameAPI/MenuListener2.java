package de.pritavio.GameAPI;

public interface MenuListener2
{
	
	public void onItemClick(Animation src);
	
	
	public void onItemUpdate(Animation src);
}
