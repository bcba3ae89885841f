/*
 * Discovers services of one fixed DNS-SD type on the machine's site-local addresses, keeps a list
 * of the resolved devices, and tells registered listeners when that list changes. The constructor
 * runs startDiscovery on a background thread. That method registers the caller's listener, builds
 * one shared ServiceListener, and starts one thread per address that creates a JmDNS instance and
 * attaches the listener. Added services are filtered and then asked to resolve; resolved services
 * are parsed into device entries; removed services drop their entry. The device list is guarded by
 * zamekJmdns, and starting and pendingStarts let CloseBonjourThread wait for startup before
 * shutting instances down.
 */
package org.renvimex.datamodule.bonjour;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.ResourceBundle;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceInfo;
import javax.jmdns.ServiceListener;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;

public class Bonjour {

	/**
	 * One slot per address from getSiteLocalAddresses; a slot stays null when JmDNS.create fails
	 * for that address.
	 */
	JmDNS[] jmdnsInstances = null;
	ServiceListener serviceListener = null;

	private final String serviceType = "_scd._tcp.local.";

	
	/**
	 * Resolved devices, matched by their full service name; every change made here happens while
	 * holding zamekJmdns.
	 */
	final List<ProjectData.device> devicesBonjour = new ArrayList<ProjectData.device>();

	/**
	 * starting is true while startDiscovery runs, and pendingStarts counts per-address creation
	 * threads that have not finished; CloseBonjourThread polls both.
	 */
	boolean starting = false;
	int     pendingStarts = 0;

	/**
	 * Names used by BonjourShutdownThread: devices is the same list as devicesBonjour;
	 * pendingCreations counts creations that this class does not start (it uses pendingStarts).
	 */
	final List<ProjectData.device> devices = devicesBonjour;
	int     pendingCreations = 0;
	private Thread startThread = null;

	/**
	 * Construct and start JmDNS
	 */
	public Bonjour(BonjourEventListener listener)
	{
		// Discovery runs off the caller's thread, so the constructor returns before any JmDNS
		// instance exists.
		startThread = new Thread() {
			public final void run()
			{
				startDiscovery(listener);
			}
		};
		startThread.start();
	}
	
	private boolean  startDiscovery(BonjourEventListener listener)
	{
		// A call made while another is in progress returns false and does nothing.
		if (starting)
			return false;
		
		starting = true;
		try {
			addListener(listener);
			try {
				serviceListener = new ServiceListener() {
					@Override
					public final void serviceAdded(ServiceEvent ev) {
						try {
							// When the myHOME flag is on, names containing raspberrypi pass only
							// if typeDeviceArray holds a type named myHOME (case ignored);
							// otherwise the event is dropped. The mymobile block below follows the
							// same pattern.
							if (ProjectData.BonjourShow_myHOME && ev.getName().toLowerCase().contains("raspberrypi"))
							{
								boolean good = false;
								for (ProjectData.TypeDevice t : ProjectData.typeDeviceArray)
								{
									if (t.name.equalsIgnoreCase("myHOME"))
									{
										good = true;
										break;
									}
								}
								if (!good)
								{
									if (ProjectData.BonjourShowEvents)
										System.out.println("...... not serviceAdded: " + ev.getName() + "  type: " + ev.getType());
									return;
								}
							}

							if (ProjectData.BonjourShow_myMOBILE && ev.getName().toLowerCase().contains("mymobile"))
							{
								boolean good = false;
								for (ProjectData.TypeDevice t : ProjectData.typeDeviceArray)
								{
									if (t.name.equalsIgnoreCase("myMOBILE"))
									{
										good = true;
										break;
									}
								}
								if (!good)
								{
									if (ProjectData.BonjourShowEvents)
										System.out.println("...... not serviceAdded: " + ev.getName() + "  type: " + ev.getType());
									return;
								}
							}

							if (ProjectData.BonjourShowEvents)
								System.out.println(">>>> serviceAdded: " + ev.getName() + "  type: "+ev.getType());
							// Asks JmDNS to resolve the service; the result arrives in
							// serviceResolved.
							ev.getDNS().requestServiceInfo(ev.getType(), ev.getName());
						}
						catch (Exception ex){
						}
						
					}

					@Override
					public final void serviceRemoved(ServiceEvent ev) {
						try {
							final String name=  ev.getName();
							if (ProjectData.BonjourShowEvents)
								System.out.println(">>>> serviceRemoved: "+name);
							boolean update = false;
							// Removes only the first device whose nameBonjour matches; the break
							// stops the for-each right after the list is modified.
							synchronized (zamekJmdns) {
								for (ProjectData.device d : devicesBonjour) 
								{
									ProjectData.device dev = d;
	
									if (dev.nameBonjour.equals(name))
									{
										devicesBonjour.remove(dev);
										update = true;
										break;
									}
								}
							}
							if (update)
								notifyListeners(new BonjourEvent(this));
						}
						catch (Exception ex){
						}
					}

					@SuppressWarnings("boxing")
					@Override
					public final void serviceResolved(ServiceEvent ev) {
						try {
							// Applies the same type filters as serviceAdded before any parsing.
							if (ProjectData.BonjourShow_myHOME && ev.getName().toLowerCase().contains("raspberrypi"))
							{
								boolean good = false;
								for (ProjectData.TypeDevice t : ProjectData.typeDeviceArray)
								{
									if (t.name.equalsIgnoreCase("myHOME"))
									{
										good = true;
										break;
									}
								}
								if (!good)
								{
									if (ProjectData.BonjourShowEvents)
										System.out.println("...... not serviceResolved: " + ev.getName());
									return;
								}
							}
							if (ProjectData.BonjourShow_myMOBILE && ev.getName().toLowerCase().contains("mymobile"))
							{
								boolean good = false;
								for (ProjectData.TypeDevice t : ProjectData.typeDeviceArray)
								{
									if (t.name.equalsIgnoreCase("myMOBILE"))
									{
										good = true;
										break;
									}
								}
								if (!good)
								{
									if (ProjectData.BonjourShowEvents)
										System.out.println("...... not serviceResolved: " + ev.getName());
									return;
								}
							}
					
							if (ProjectData.BonjourShowEvents)
								System.out.println(">>>>>> serviceResolved: " + ev.getName());
							ServiceInfo info = ev.getInfo();
							// add the resolved device to the online list
							try
							{
								final String name=  info.getName();
								// The name is split on ';', with field 0 as a flag, field 1 as a
								// number and field 2 as the type; for example "1;100;cam" yields
								// type "cam".
								final String[] devname=  name.split(";");
								if (ProjectData.BonjourShowEvents)
									System.out.println(">>>>>>>> addOnlineDevice: " + name);
								
								String ip = "";
								Inet4Address[] ips= info.getInet4Addresses();
								// Only the first IPv4 address is kept; when there is none, ip
								// stays empty.
								if (ips.length>0) 
									ip = ips[0].getHostAddress();
		
								String type = "";
								try
								{
									// With fewer than three fields this throws and type stays
									// empty, so the service is ignored further down.
									type = devname[2];
								}
								catch (Exception ex)
								{}
								
								// The lowercased type is looked up in typeDeviceOldNew; a hit
								// replaces it, and a miss keeps the original text.
								String type2 = ProjectData.typeDeviceOldNew.get(type.toLowerCase());
								if (type2 != null)
									type = type2;
								
								String serNo = "";
								try
								{
									// A serial number is derived only when field 0 is "1": field 1
									// is parsed as a long, XORed with a fixed constant, and padded
									// to width 16 with zeros. For example, a result of 42 gives
									// "0000000000000042". Any failure leaves serNo empty.
									if (devname[0].equals("1"))
									{
										Long v = Long.parseLong(devname[1]);
										v = v ^ 0x75BCD15;
										serNo = String.format("%16s", v.toString()).replace(" ", "0");
									}
								}
								catch (Exception ex)
								{
									serNo = "";
								}
								 
								String model = info.getPropertyString("model");
								int port = info.getPort();
								boolean added = false;
				
								if (!type.isEmpty())
								{
									synchronized (zamekJmdns) {
										try
										{
											ProjectData.device devOnline = null;
											devOnlineSearch:
											
											for (ProjectData.device dev : devicesBonjour)
											{
												// If an entry with the same full name already
												// exists, nothing changes, even when its ip or port
												// differ.
												if (dev.nameBonjour.equals(name))
												{
													devOnline = dev;
													break devOnlineSearch;
												}
											} 
											
											if (devOnline != null)
											{
												if (ProjectData.BonjourShowEvents)
													System.out.println(">>>>>>>>>> is in online: " + name + " > " + ip + "/" + serNo);
											}
											else
											{
												final ProjectData.device dev = new ProjectData.device();
												dev.nameBonjour = name;
												dev.ip = ip;
												dev.model = model;
												dev.port = port;
												
												dev.type = type;
												dev.serNo = serNo;
												// myMOBILE devices get connType 0; other types keep
												// the default set by ProjectData.device.
												if (type.equalsIgnoreCase("myMOBILE"))
													dev.connType = 0;
												devicesBonjour.add(dev);
												added = true;
												if (ProjectData.BonjourShowEvents)
													System.out.println(">>>>>>>>>> add to online: " + name + " > " + ip + "/" + serNo);
											}
										}
										catch (Exception ex)
										{
											data.printStackTrace(ex);
										}
									}
			
									// Listeners are called outside the lock, and only when a new
									// entry was added.
									if (added)
										notifyListeners(new BonjourEvent(Bonjour.this));
								}
							}
							catch (Exception ex)
							{
								data.printStackTrace(ex);
							}
						}
						catch (Exception ex){
						}
					}
				};
				final List<InetAddress> addresses = getSiteLocalAddresses();

				// The array is sized before any thread starts. Each thread writes only its own
				// index i, which is copied per iteration because instanceCnt keeps changing.
				jmdnsInstances = new JmDNS[addresses.size()];
				int instanceCnt = 0;
				for (final InetAddress address : addresses)
				{
					int i = instanceCnt++;
					// Incremented before the thread starts and decremented after the create
					// attempt, whether or not it succeeded.
					pendingStarts++;
					new Thread()
					{
						public final void run()
						{
							try
							{
								jmdnsInstances[i] = JmDNS.create(address);
								jmdnsInstances[i].addServiceListener(serviceType, serviceListener);
							}
							catch (Exception ex){
							}
							pendingStarts--;
						}
					}.start();
				}
			}
			catch (Exception ex)
			{
				data.printStackTrace(ex);
			}
		}
		catch (Exception ex){
		}

		// starting is cleared once the threads are spawned, not when they finish; pendingStarts
		// covers the creations still running.
		starting = false;
		return true;
	}

	/**
	 * Clears listeners so later events reach nobody, hands JmDNS shutdown to CloseBonjourThread,
	 * and empties the device list at once.
	 */
	public void closeBonjour()
	{
		if (startThread != null)
			if (startThread.isAlive())
				startThread.interrupt();
				
		if (!eventListeners.isEmpty())
			eventListeners.clear();
		new CloseBonjourThread(this).start();
		synchronized (zamekJmdns) {
			devicesBonjour.clear();
		}
	}

	/**
	 * Builds HTML with a localized heading and one <br> line per instance address; null slots and
	 * failed lookups are skipped by the catch.
	 */
	public String getJmdnsIP() {
		String addrText = "<html>"+ResourceBundle.getBundle("org/renvimex/datamodule/bonjour/Bundle").getString("BONJOUR-INTERFACES");
		if (jmdnsInstances != null)
		{
			for (final JmDNS jmdns : jmdnsInstances)
			{
				try {
					addrText += "<br>"+jmdns.getInetAddress().getHostAddress();
				} catch (Exception e) {
				}
			}
		}
		
		return addrText+"</html>";
	}

	/**
	 * Returns the live list rather than a copy; JmDNS callback threads change it while holding
	 * zamekJmdns.
	 */
	public List<ProjectData.device> getDevicesBonjour() {
		return devicesBonjour;
	}

	private final List<BonjourEventListener> eventListeners = new ArrayList<BonjourEventListener>();

	/**
	 * Registering the same listener twice has no effect.
	 */
	private synchronized void addListener(BonjourEventListener listener) {
		if (!eventListeners.contains(listener)) {
			eventListeners.add(listener);
		}
	}

	private void notifyListeners(BonjourEvent e) {
		for (BonjourEventListener listener : eventListeners) {
			listener.BonjourEventListener(e);
		}
	}
	

	/**
	 * Lock for devicesBonjour, shared with CloseBonjourThread.
	 */
	public final Object zamekJmdns = new Object();

	/**
	 * Collects each non-loopback site-local address on all interfaces, falling back to the local
	 * host address when none is found. On an exception it returns whatever was gathered so far,
	 * which may be empty, and then no JmDNS instance is created.
	 */
	private static ArrayList<InetAddress> getSiteLocalAddresses() {
		ArrayList<InetAddress> addresses = new ArrayList<InetAddress>();
		try {
			Enumeration<NetworkInterface> ifaces = NetworkInterface.getNetworkInterfaces();
			while (ifaces.hasMoreElements()) {
				NetworkInterface iface = ifaces.nextElement();
				Enumeration<InetAddress> iaddrs = iface.getInetAddresses();
				while (iaddrs.hasMoreElements()) {
					InetAddress iaddr = iaddrs.nextElement();
					if (!iaddr.isLoopbackAddress() && iaddr.isSiteLocalAddress()) {
						addresses.add(iaddr);
					}
				}
			}
			if (addresses.isEmpty()) {
				addresses.add(InetAddress.getLocalHost());
			}
		} catch (Exception e) {
			data.printStackTrace(e);
		}
		return addresses;
	}
	
}
