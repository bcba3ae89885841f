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
import org.renvimex.datamodule.ProjectData.device;
import org.renvimex.datamodule.data;

// komunikace s bonjour
//-------------------------------------------------------
public class Bonjour
{
//----------------------
JmDNS[] jmdnsInstances=null;
ServiceListener serviceListener=null;
//----------------------
final List<device>devices=new ArrayList<device>(); // seznam výsledku bonjour_ip
boolean starting=false; // přidávám službu bonjour
int pendingCreations = 0; 		// pro možnost čekat na dodělání vytvořenych threadů
//----------------------
private Thread startThread=null;//nastartovani bonjour
//----------------------
private final List<BonjourEventListener> listeners=new ArrayList<BonjourEventListener>();
//----------------------
//zamek pro JmDNS add/stop
//každá vytvořená vizualizace vytvoří svoji instanci JmDNS, synchronizovaný přístup k seznamu JmDNS
//----------------------
public final Object zamekJmdns=new Object();
//----------------------
//pripojeni k servicam bonjour
public Bonjour(final BonjourEventListener listener)
//-------------------------------------------------------
{
//-----------------
startThread=new Thread()
//-----------------
{
public final void run(){startBonjour(listener);}
};
startThread.start();
}
//-----------------
//spusteni bonjour - listener sluzeb a instance JmDNS pro kazde lokalni rozhrani
//-----------------
private boolean startBonjour(BonjourEventListener listener)
//-----------------
{
// The flag is not atomic, so it guards only against re-entry on one thread.
if(starting)return false; // příznak spuštění bonjour threadu
starting=true;
try
{
//----------------------
addListener(listener);
final Bonjour bonjour=this;
//----------------------
try
{
//----------------------
serviceListener=new ServiceListener()// listener pro přidávání a mazaní online devic
{
//----------------
//serviceAdded=nalezea se nová online služba!
public final void serviceAdded(ServiceEvent event)
//----------------
{
try
{
if(ProjectData.DEBUG&&ProjectData.BonjourShowEvents)
System.out.println(">>>> serviceAdded: "+event.getName()+"  type: "+event.getType());
//------------------------
event.getDNS().requestServiceInfo(event.getType(),event.getName()); // dohledáni uplne informace - vazne se tim updatuje seznam všech online textu
}catch(Exception ex){}
}
//----------------
//r2eresolved=online přidaná služba se vyřešila - je jasné co je zač, ipcka, verze textu
public final void serviceResolved(ServiceEvent event)
//----------------
{
try
{
if(ProjectData.DEBUG&&ProjectData.BonjourShowEvents)
System.out.println(">>>>>> serviceResolved: "+event.getName());
//------------------------
bonjour.addOnlineDevice(event.getInfo()); // přidá do lsitu online, po sestavení show zavolá
}catch(Exception ex){}
}
//----------------
//serviceRemoved=online služba zmizela
public final void serviceRemoved(ServiceEvent event)
//----------------
{
try
{
String servicename=event.getName();
if(ProjectData.DEBUG&&ProjectData.BonjourShowEvents)
System.out.println(">>>> serviceRemoved: "+servicename);
//------------------------
boolean delete=false;
synchronized(zamekJmdns)
{
// The loop breaks right after remove, which keeps the for-each iterator from failing on a changed
// list.
for(device dt:devices)if(dt.nameBonjour.equals(servicename)){devices.remove(dt);delete=true;break;}
}
if(delete)notifyListeners(new BonjourEvent(this)); // oznami odebrani listenerum
}catch(Exception ex){}
}
};
//----------------------
//-----------------
//pro kazde lokalni rozhrani jedna instance JmDNS
ArrayList<InetAddress> addresses=localSiteAddresses();
// The array gets one slot per address and each thread fills only its own index; a slot stays null
// if JmDNS.create fails.
jmdnsInstances=new JmDNS[addresses.size()];
int index=0;
//-----------------
//vytvoreni threadů, kteri jednotlive klienty vlozi do jmdns
for (final InetAddress address : addresses)
{
final int servicenumber=index++;
// The counter is raised before the thread starts so that BonjourShutdownThread waits for it; it is
// a plain int and updates are not atomic.
pendingCreations++;
new Thread()
{
public void run()
{
try
{
jmdnsInstances[servicenumber]=JmDNS.create(address);
jmdnsInstances[servicenumber].addServiceListener("_scd._tcp.local.",serviceListener);
}catch(Exception ex){}
pendingCreations--;
}
}.start();
}
//----------------------
}catch(Exception ex){data.printStackTrace(ex);}
}catch(Exception ex){}
starting=false;return true;
}
//----------------------
//               
public void closeBonjour()
//----------------------
{
//-----------------
//ukonceni _thread_ nazladani bonjour
if(startThread!=null && startThread.isAlive())
startThread.interrupt();
//-----------------
if(!listeners.isEmpty()) // smazu listener buffer
listeners.clear();
//-----------------
//ukonceni bonjour
BonjourShutdownThread shudown=new BonjourShutdownThread(this);
shudown.start(); // na pozadi zabijí jmDNS
//-----------------
synchronized(zamekJmdns)
{
devices.clear();
}
//-----------------
}
//----------------------
//               
public String getJmdnsIP()
//----------------------
{
String htmlstr="<html>"+ResourceBundle.getBundle("org/renvimex/datamodule/bonjour/Bundle").getString("BONJOUR-INTERFACES");
if(jmdnsInstances!=null)
for(JmDNS js:jmdnsInstances)
{
try{htmlstr=htmlstr + "<br>" + js.getInetAddress().getHostAddress();}catch(Exception exe){}
}
return htmlstr+"</html>";
}
//----------------------
//seznam online devices na bonjour
public List<device>getDevicesBonjour(){return devices;}
//----------------------
//          pridame listener udalosti
private synchronized void addListener(BonjourEventListener listener) {if(!listeners.contains(listener)) listeners.add(listener);}
//----------------------
//posle update na vsechny device spojene s bonjour
private void notifyListeners(BonjourEvent ev) {for(BonjourEventListener listener: listeners)listener.BonjourEventListener(ev);}
//----------------------
//            pridanu bonjour nalezenu online device se vsim
private void addOnlineDevice(ServiceInfo serviceInfo)
//----------------------
{
try
{
//----------------------
String name=serviceInfo.getName(); // ==   "1;3309386335900253;myres"
String[] nameSplit=name.split(";"); // ==  string[]{"1","3309386335900253","myres"}
if(ProjectData.DEBUG&&ProjectData.BonjourShowEvents)
System.out.println(">>>>>>>> addOnlineDevice: "+name);
//----------------------
String ip="";
for(InetAddress ipa: serviceInfo.getInetAddresses())
{
if(ipa instanceof Inet4Address) // IPv4
{
ip=ipa.getHostAddress();
}
else
{
// IPv4 takes priority: an IPv6 address is kept only until an IPv4 address turns up.
if(ip.isBlank()) ip=ipa.getHostAddress(); // IPv6 - pokud jiz neni zadna IPv4 adresa
}
}
//----------------------
//ipv4 syntax
if(!ip.matches("(\\d{1,3}\\.){3}\\d{1,3}"))
return;
//----------------------
String type="";
String serNo="";
//----------------------
//pokus o ziskani typu ovladace
try
{
type=nameSplit[2];// ==   "myres"
}catch(Exception exx){type="";}
//----------------------
//ziskej LowType ze seznamu bonjourTypes podle typu high
String highType=ProjectData.typeDeviceOldNew.get(type.toLowerCase());
//----------------------
//pokud je zalezitost starsi verze kde se typ jasne pise myres, mycon....
if(highType!=null)
type=highType;
//----------------------
//seriove cislo: druha cast jmena xor 123456789, doplnene nulami na 16 znaku
try
{
//syntax nove verze
if(nameSplit[0].equals("1"))
{
//klic xor 123456789 napevno
Long serialLong=Long.parseLong(nameSplit[1]);
// Example: field "1234" gives 1234^123456789 = 123457003, padded to "0000000123457003".
Long serialLongKey123456789=serialLong.longValue()^123456789L;
serNo=String.format("%16s",""+serialLongKey123456789).replace(" ","0");
}
}catch(Exception exx){serNo="";}
//----------------------
String model=serviceInfo.getPropertyString("model");
int port=serviceInfo.getPort(); // port
//----------------------
//pridej device do listu onlinov celkem!
if(type.isEmpty())return;
//----------------------
boolean found=false; // pridat/ nepridat do listu online
boolean update=false;
//----------------------
synchronized(zamekJmdns)
{
try
{
//----------------------
//je me predloha v online online, podle bon name service
for(device dt:devices)
if(dt.nameBonjour.equals(name)){found=true;break;}
//----------------------
//predloha v listu online, je mi jedno jestli se nastaveni v txt zmeni pouze ji refresh na sabloane
if(found)
{
if(ProjectData.DEBUG&&ProjectData.BonjourShowEvents)
System.out.println(">>>>>>>>>> is in online: "+name+" > "+ip+"/"+serNo);
}
else
{
//----------------------
//pridani predlohy do online listu online
device dt=new device();
// serNo is stored as decoded above, or empty when decoding failed.
dt.nameBonjour=name;dt.ip=ip;dt.model=model;dt.port=port;dt.type=type;dt.serNo=serNo;
if(type.equalsIgnoreCase("myMOBILE"))dt.connType=0;
devices.add(dt);update=true;
//----------------------
if(ProjectData.DEBUG&&ProjectData.BonjourShowEvents)
System.out.println(">>>>>>>>>> add to online: "+name+" > "+ip+"/"+serNo);
//----------------------
}
//----------------------
}catch(Exception ex){data.printStackTrace(ex);}
}
// Listeners are notified outside the lock, so a listener can call back into this object without
// deadlocking on zamekJmdns.
if(update)notifyListeners(new BonjourEvent(this)); // zapise do listu online devic
//----------------------
}catch(Exception ex){data.printStackTrace(ex);}
}
//---------------------------------------------------------
//           zjistim adresy aktualni site (lokalni a nerozbremslane)
private static ArrayList<InetAddress> localSiteAddresses()
//---------------------------------------------------------
{
//----------------------
ArrayList<InetAddress> addrs=new ArrayList<InetAddress>();
try
{
Enumeration<NetworkInterface> ifaces=NetworkInterface.getNetworkInterfaces();
while (ifaces.hasMoreElements())
{
NetworkInterface ni=ifaces.nextElement();
Enumeration<InetAddress> ads=ni.getInetAddresses();
while (ads.hasMoreElements())
{
InetAddress a=ads.nextElement();
// Only private-range, non-loopback addresses are used; the local host is the fallback when none
// are found.
if(a.isLoopbackAddress()||!a.isSiteLocalAddress())continue;
addrs.add(a);
}
}            
if(addrs.isEmpty())addrs.add(InetAddress.getLocalHost());
}catch(Exception ex){data.printStackTrace(ex);}
//-----------------
return addrs;
}
//------------------------------------------------------------------------------
}
