/*
 * Base image filter whose initial, release and process hooks do nothing here.
 */
package com.xiaomi.smarthome.fastvideo;

public class Filter {
	
	public void initial()
	{
		
	}
	
	public void release()
	{
		
	}
	
	public void process(Photo in , Photo out)
	{
		
	}

}
