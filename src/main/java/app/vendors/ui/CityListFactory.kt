/*
 * Each call returns a new, empty ArrayList of cities.
 */
package app.vendors.ui

import net.wellavik.launcher.presentation.screens.providers.commons.model.Provider

object CityListFactory : () -> List<Provider.City> by ::ArrayList
