/*
 * Java binding for the wpd_v40interface2-jni native library, with the same method set as
 * V40IOInterface. Its static block loads the library at class initialization. V40IF creates this
 * class instead of V40IOInterface when the SDK level is above Marshmallow.
 */
package kr.co.evnoto.v40ioctl;

public class V40IOInterface2
{
	private static String TAG = "V40IOInterface2";

	static
	{
		System.loadLibrary("wpd_v40interface2-jni");
	}

	public V40IOInterface2() {
		super();
	}

	/**
	 * These calls mirror V40IOInterface one for one, so V40IF routes each operation to either
	 * class in the same way.
	 */
	public native int WpdInterfaceOpen();
	public native int WpdInterfaceClose();
	public native int WpdInterfaceControl(int cmd,int data);
	public native void IpAddr(String ip);
	public native void NetMask(String mask);
	public native void GatewayIp(String gateway);
	public native void NetDns1(String gateway);
	public native void NetDns2(String gateway);
	public native int sensorread();
	public native int NetSet();
	public native void Reboot(int reboot);
	public native void UsbUpdate();
	public native void LiveUpdate();
	public native void volumectl(String volume);
	public native void SetMacAddr(String mac);
	public native void NetAll(String ip, String mask, String gateway, String dns);
	public native int LcdWakeUp();
}
