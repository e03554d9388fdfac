// Stand-in for the NGA ad SDK, an ad service that can't be had here: a ready ad.
package cn.alletia.nga.properties;

public interface NGAdController {
}
