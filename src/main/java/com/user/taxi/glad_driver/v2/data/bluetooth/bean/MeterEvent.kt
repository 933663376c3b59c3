package com.user.taxi.glad_driver.v2.data.bluetooth.bean

        /**
         * Empty = 없음, Start = 주행 시작, Pause = 주행 중지, Highway = 고속도로, Print = 출력
         */
        enum class MeterEvent { Empty, Start, Pause, Highway, Print }
