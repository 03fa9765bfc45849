/*
 * Stand-in for the map maker's JavaScript SDK script, which can't be had (see android-sdk.html).
 * It keeps the bridge the SDK's Java side speaks: objects made for Java by
 * dorvomex.android.newInstanceForNativeApp and reached by dorvomex.android.callForNativeApp under
 * a shared uuid ("uuid:<id>" arguments name them), Java callbacks called with each argument as
 * JSON, and android.ready() once the page has read the configuration. The venue list and the
 * venues come from venues.json under the configuration's assetsBase. It draws no map; calls it
 * has no answer for are logged and left unanswered.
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
        this.search = register(new Search());
        this.poiDatabase = register(new POIDatabase());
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

    Airport.prototype.loadMapForNativeApp = function (name, listener) {
        reply(listener, {uuid: register(new VenueMap(this)).uuid});
    };

    var VenueMap = kind(function (airport) {
        this.airport = airport;
        this.floorId = null;
    });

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

    var Search = kind(function () {
    });

    var POIDatabase = kind(function () {
    });

    var NativeMapDataCache = kind(function () {
    });

    var Marker = kind(function (options) {
        this.options = options;
    });

    var Circle = kind(function (options) {
        this.options = options;
    });

    var NativeExtraButtonsForPoiPopupHandler = kind(function () {
    });

    var NativeMenuButtonForPoiPopupHandler = kind(function () {
    });

    function draw(map) {
        if (!map.mapView) {
            return;
        }
        var floor = map.airport.floor(map.floorId);
        document.getElementById('venue').textContent = map.airport.venue.name;
        document.getElementById('floor').textContent = floor ? floor.name : '';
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
