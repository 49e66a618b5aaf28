// Stand-in for the ShareSDK: a share target, known by its name.
package cn.sharesdk.framework;

public abstract class Platform {
	public abstract String getName();
}
