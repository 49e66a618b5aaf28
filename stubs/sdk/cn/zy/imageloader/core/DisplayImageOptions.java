// Stand-in for the cn.zy image loader: display options, only used as a field type.
package cn.zy.imageloader.core;

public class DisplayImageOptions {
}
