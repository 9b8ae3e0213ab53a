/*
 * Marker interface with no methods, so it adds no contract of its own.
 */
package velvinor.core.service;

public interface EJBService {

}
