/*
 * Stand-in for the map maker's JavaScript SDK script, which can't be had (see android-sdk.html).
 * It keeps the bridge the SDK's Java side speaks: objects made for Java by
 * dorvomex.android.newInstanceForNativeApp and reached by dorvomex.android.callForNativeApp under
 * a shared uuid ("uuid:<id>" arguments name them), Java callbacks called with each argument as
 * JSON, and android.ready() once the page has read the configuration. The venue list and the
 * venues come from venues.json under the configuration's assetsBase, and so do the places on each
 * floor that search, place details and routes answer from: a search matches place names, and a
 * route goes from start to end through the floors between, one step a floor. It draws no map,
 * only the markers set on the floor shown; calls it has no answer for are logged and left
 * unanswered.
 */
var dorvomex = (function () {
    'use strict';

    var logLevels = {ERROR: 1, WARNING: 2, INFO: 3, DEBUG: 4};
    var logLevel = logLevels.WARNING;
    var objects = {};
    var configuration = {};
    var venueFile = null;

    function log(level, message) {
        if (logLevels[level] <= logLevel) {
            console.log(new Date().toTimeString().substring(0, 8) + ' ' + level + ' - ' + message);
        }
    }

    function newUuid() {
        return 'xxxxxxxx-xxxx-4xxx-yxxx-xxxxxxxxxxxx'.replace(/[xy]/g, function (c) {
            var r = Math.random() * 16 | 0;
            return (c === 'x' ? r : (r & 0x3 | 0x8)).toString(16);
        });
    }

    function register(object, uuid) {
        object.uuid = uuid || newUuid();
        objects[object.uuid] = object;
        return object;
    }

    function resolve(argument) {
        if (typeof argument === 'string' && argument.indexOf('uuid:') === 0) {
            return objects[argument.substring(5)];
        }
        return argument;
    }

    // Calls a Java callback; Java reads each argument as JSON.
    function reply(callback) {
        var args = [];
        for (var i = 1; i < arguments.length; i++) {
            args.push(JSON.stringify(arguments[i] === undefined ? null : arguments[i]));
        }
        callback.apply(null, args);
    }

    function withVenueFile(done) {
        if (venueFile) {
            done(venueFile);
            return;
        }
        var request = new XMLHttpRequest();
        request.onload = function () {
            venueFile = JSON.parse(request.responseText);
            done(venueFile);
        };
        request.onerror = function () {
            log('ERROR', 'Unable to read ' + configuration.assetsBase + 'venues.json');
            done({venues: []});
        };
        request.open('GET', configuration.assetsBase + 'venues.json');
        request.send();
    }

    // Objects Java talks to: each keeps the listeners Java adds and tells a new listener of a
    // "<property>_changed" event the property's current value.
    function Listenable() {
    }

    Listenable.prototype.addListenerForNativeApp = function (event, listener, id) {
        this.listeners = this.listeners || [];
        this.listeners.push({event: event, listener: listener, id: id});
        var property = event.replace(/_changed$/, '');
        if (property !== event && this[property] !== undefined && this[property] !== null) {
            reply(listener, null, this[property]);
        }
    };

    Listenable.prototype.removeListenerForNativeApp = function (id) {
        this.listeners = (this.listeners || []).filter(function (entry) {
            return entry.id !== id;
        });
    };

    Listenable.prototype.fire = function (event, oldValue, newValue) {
        (this.listeners || []).forEach(function (entry) {
            if (entry.event === event) {
                reply(entry.listener, oldValue, newValue);
            }
        });
    };

    function kind(constructor) {
        constructor.prototype = Object.create(Listenable.prototype);
        constructor.prototype.constructor = constructor;
        return constructor;
    }

    var Airport = kind(function (venue) {
        this.venue = venue;
        this.search = register(new Search(this));
        this.poiDatabase = register(new POIDatabase(this));
        register(this);
    });

    Airport.prototype.toJSON = function () {
        var venue = this.venue;
        return {
            uuid: this.uuid, id: venue.venueId, name: venue.name, airportCode: venue.airportCode,
            defaultBuildingId: venue.defaultBuildingId, venueCenter: venue.venueCenter,
            venueRadius: venue.venueRadius, buildings: venue.buildings,
            search: {uuid: this.search.uuid}, poiDatabase: {uuid: this.poiDatabase.uuid}
        };
    };

    Airport.prototype.floor = function (floorId) {
        var found = null;
        this.venue.buildings.forEach(function (building) {
            building.floors.forEach(function (floor) {
                if (floor.id === floorId) {
                    found = floor;
                }
            });
        });
        return found;
    };

    // The venue's places, each with its position on its floor, as search results.
    Airport.prototype.places = function () {
        var venue = this.venue;
        var places = [];
        venue.buildings.forEach(function (building) {
            building.floors.forEach(function (floor) {
                (floor.places || []).forEach(function (place) {
                    places.push({
                        poiId: place.id, name: place.name, category: place.category, terminal: building.name,
                        position: {
                            name: place.name, venueId: venue.venueId, buildingId: building.id, floorId: floor.id,
                            floorOrdinal: floor.ordinal, latLng: place.latLng
                        }
                    });
                });
            });
        });
        return places;
    };

    // Places whose name holds one of the terms, ignoring case.
    Airport.prototype.matching = function (terms) {
        return this.places().filter(function (place) {
            return terms.some(function (term) {
                return place.name.toLowerCase().indexOf(String(term).toLowerCase()) >= 0;
            });
        });
    };

    // One step a floor, from the start's floor through the floors between to the end's: each
    // step but the last goes to the next floor, the last reaches the end; the walk between the
    // two points, at 80 m a minute, is shared among the steps.
    Airport.prototype.getNavigationSummaryForNativeApp = function (mapView, from, to, listener) {
        var start = this.floor(from.floorId);
        var end = this.floor(to.floorId);
        var up = end.ordinal >= start.ordinal;
        var floors = [];
        this.venue.buildings.forEach(function (building) {
            building.floors.forEach(function (floor) {
                if (floor.ordinal >= Math.min(start.ordinal, end.ordinal) && floor.ordinal <= Math.max(start.ordinal, end.ordinal)) {
                    floors.push(floor);
                }
            });
        });
        floors.sort(function (a, b) {
            return up ? a.ordinal - b.ordinal : b.ordinal - a.ordinal;
        });
        var meters = distance(from.latLng, to.latLng) / floors.length;
        reply(listener, floors.map(function (floor, i) {
            var last = i === floors.length - 1;
            return {
                type: last ? 'end' : 'escalator', levelDifference: last ? 0 : (up ? 1 : -1),
                primaryText: last ? to.name : floors[i + 1].name, secondaryText: floor.name,
                distance: meters, estimatedTime: meters / 80
            };
        }));
    };

    Airport.prototype.loadMapForNativeApp = function (name, listener) {
        reply(listener, {uuid: register(new VenueMap(this)).uuid});
    };

    var VenueMap = kind(function (airport) {
        this.airport = airport;
        this.floorId = null;
    });

    VenueMap.prototype.setMarker = function (marker, shown) {
        this.markers = (this.markers || []).filter(function (each) {
            return each !== marker;
        });
        if (shown) {
            this.markers.push(marker);
        }
        draw(this);
    };

    VenueMap.prototype.setMapView = function (mapView) {
        this.mapView = mapView;
        draw(this);
    };

    VenueMap.prototype.setFloorId = function (floorId) {
        var oldFloorId = this.floorId;
        this.floorId = floorId;
        draw(this);
        this.fire('floorId_changed', oldFloorId, floorId);
    };

    var MapView = kind(function (map) {
        this.map = map;
    });

    var AirportDatabase = kind(function () {
    });

    AirportDatabase.prototype.listAirportsForNativeApp = function (cache, listener) {
        withVenueFile(function (file) {
            reply(listener, file.venues.map(function (venue) {
                return {venueId: venue.venueId, name: venue.name, airportCode: venue.airportCode};
            }));
        });
    };

    // Finds the venue; progress gets 100 when found, or -1 and a message when not.
    function loadVenue(venueId, progress, done) {
        withVenueFile(function (file) {
            var venue = file.venues.filter(function (each) {
                return each.venueId === venueId;
            })[0];
            if (!venue) {
                reply(progress, -1, 'Unknown venue: ' + venueId);
                return;
            }
            reply(progress, 100, null);
            done(venue);
        });
    }

    AirportDatabase.prototype.loadAirportForNativeApp = function (venueId, cache, listener, progress) {
        loadVenue(venueId, progress, function (venue) {
            reply(listener, new Airport(venue));
        });
    };

    // Each stage hands Java objects of its own: Java keeps the first stage's, and a uuid handed
    // again would be bound anew, dropping the listeners Java added to it.
    AirportDatabase.prototype.loadAirportMapAndMapViewForNativeApp = function (venueId, position, cache, listener, progress) {
        loadVenue(venueId, progress, function (venue) {
            ['initial-load', 'full-load'].forEach(function (stage) {
                var airport = new Airport(venue);
                var map = register(new VenueMap(airport));
                var mapView = register(new MapView(map));
                reply(listener, airport, {uuid: map.uuid}, {uuid: mapView.uuid}, position ? JSON.parse(position) : null, stage);
            });
        });
    };

    var Search = kind(function (airport) {
        this.airport = airport;
    });

    Search.prototype.autocompleteForNativeApp = function (prefix, listener) {
        var names = [];
        this.airport.matching([prefix]).forEach(function (place) {
            if (names.indexOf(place.name) < 0) {
                names.push(place.name);
            }
        });
        reply(listener, prefix, names);
    };

    Search.prototype.searchForNativeApp = function (term, listener) {
        reply(listener, {query: term, results: this.airport.matching([term]), otherResults: []}, term);
    };

    // The places matching any of the terms, nearest to the point first.
    Search.prototype.proximitySearchWithTermsForNativeApp = function (terms, text, lat, lng, listener) {
        var point = {lat: lat, lng: lng};
        var results = this.airport.matching(terms).sort(function (a, b) {
            return distance(point, a.position.latLng) - distance(point, b.position.latLng);
        });
        reply(listener, {query: text, results: results, otherResults: []}, text);
    };

    var POIDatabase = kind(function (airport) {
        this.airport = airport;
    });

    // A place's details, its icon the category's image in images/.
    POIDatabase.prototype.loadPOIForNativeApp = function (poiId, listener) {
        var place = this.airport.places().filter(function (each) {
            return each.poiId === poiId;
        })[0];
        reply(listener, place ? {
            id: place.poiId, name: place.name, category: place.category, terminal: place.terminal,
            position: place.position, icon: place.category.toLowerCase() + '.png', tags: []
        } : null);
    };

    var NativeMapDataCache = kind(function () {
    });

    var Marker = kind(function (options) {
        this.options = options;
    });

    Marker.prototype.setMap = function (map) {
        if (this.map) {
            this.map.setMarker(this, false);
        }
        this.map = map;
        if (map) {
            map.setMarker(this, true);
        }
    };

    Marker.prototype.setValues = function (options) {
        this.options = options;
        if (this.map) {
            draw(this.map);
        }
    };

    var Circle = kind(function (options) {
        this.options = options;
    });

    var NativeExtraButtonsForPoiPopupHandler = kind(function () {
    });

    var NativeMenuButtonForPoiPopupHandler = kind(function () {
    });

    // Great-circle distance in meters between two {lat, lng} points.
    function distance(a, b) {
        var rad = Math.PI / 180;
        var sinLat = Math.sin((b.lat - a.lat) * rad / 2);
        var sinLng = Math.sin((b.lng - a.lng) * rad / 2);
        var h = sinLat * sinLat + Math.cos(a.lat * rad) * Math.cos(b.lat * rad) * sinLng * sinLng;
        return 2 * 6371000 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    function draw(map) {
        if (!map.mapView) {
            return;
        }
        var floor = map.airport.floor(map.floorId);
        document.getElementById('venue').textContent = map.airport.venue.name;
        document.getElementById('floor').textContent = floor ? floor.name : '';
        document.getElementById('markers').textContent = (map.markers || []).filter(function (marker) {
            var position = marker.options.position;
            return marker.options.visible !== false && position && position.floorId === map.floorId && position.name;
        }).map(function (marker) {
            return '\u25cf ' + marker.options.position.name;
        }).join('\n');
    }

    document.addEventListener('DOMContentLoaded', function () {
        configuration = JSON.parse(android.configurationParameters());
        android.ready();
    });

    return {
        android: {
            newInstanceForNativeApp: function (constructor, uuid, args) {
                var object = Object.create(constructor.prototype);
                constructor.apply(object, args.map(resolve));
                register(object, uuid);
            },
            callForNativeApp: function (uuid, method, args) {
                var object = objects[uuid];
                if (object && typeof object[method] === 'function') {
                    object[method].apply(object, args.map(resolve));
                } else {
                    log('DEBUG', 'The stand-in page does not answer ' + method);
                }
            }
        },
        log: {
            setNativeLogLevel: function (level) {
                logLevel = level;
            }
        },
        maps: {
            AirportDatabase: AirportDatabase,
            MapView: MapView,
            Marker: Marker,
            Circle: Circle,
            NativeMapDataCache: NativeMapDataCache,
            NativeExtraButtonsForPoiPopupHandler: NativeExtraButtonsForPoiPopupHandler,
            NativeMenuButtonForPoiPopupHandler: NativeMenuButtonForPoiPopupHandler
        }
    };
}());
